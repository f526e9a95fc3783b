/*
 * Opens the gift panel. A repeat tap while this button's panel is showing is ignored. Otherwise
 * the button becomes currentView, the host's lazily created GiftFragment is swapped in, the emoji
 * icon is reset and the panel is shown.
 */
package app.emotion;

import android.view.View;

import app.chat.view.GiftFragment;

import pg.meicao.yd.R;

public class GiftClickListener implements View.OnClickListener {
    public final EmotionKeyboard keyboard;
    public final View view;

    public GiftClickListener(EmotionKeyboard keyboard, View view) {
        this.keyboard = keyboard;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // 当前按钮的面板已显示时不重复处理
        if (keyboard.currentView == view && keyboard.emotionLayout.isShown()) {
            return;
        }
        // Recorded before the panel opens, so the next tap on this button hits the early return.
        keyboard.currentView = view;

        // 切换更多功能面板
        if (keyboard.callback != null) {
            EmotionIconSwitcher iconSwitcher = (EmotionIconSwitcher) keyboard.callback;
            ChatEmotionFragment host = iconSwitcher.host;

            // 确保 giftFragment 已初始化
            if (host.giftFragment == null) {
                // The icon reset after the swap makes a following emoji tap take the first-tap
                // branch of EmojiToggleClickListener.
                host.giftFragment = new GiftFragment();
            }

            // 切换到 giftFragment
            ChatEmotionFragment.switchFragment(host, host.giftFragment);
            // 设置按钮图标
            ChatEmotionFragment.emojiButton.setImageResource(R.drawable.ic_more_emoji);
        }

        // 显示更多面板
        keyboard.showEmotionLayout();
    }
}
