/*
 * Sets the emoji button's icon: "emoji" gives ic_more_emoji and any other value, null included,
 * gives ic_keyboard. It also carries the host fragment, which the click listeners use to reach the
 * child fragments.
 */
package app.emotion;

import pg.meicao.yd.R;

/**
 * 表情图标切换器实现
 */
public class EmotionIconSwitcher implements KeyboardSwitchCallback {
    public final ChatEmotionFragment host;

    public EmotionIconSwitcher(ChatEmotionFragment host) {
        this.host = host;
    }

    @Override
    public void updateIcon(String type) {
        if ("emoji".equals(type)) {
            ChatEmotionFragment.emojiButton.setImageResource(R.drawable.ic_more_emoji);
        } else {
            ChatEmotionFragment.emojiButton.setImageResource(R.drawable.ic_keyboard);
        }
    }
}
