/*
 * Opens the topic panel the same way the gift button does. A repeat tap while this button's panel
 * shows is ignored; otherwise the button becomes currentView, the host's lazily created
 * TopicFragment is swapped in, the emoji icon is reset and the panel is shown.
 */
package app.emotion;

import android.view.View;

import app.chat.view.TopicFragment;

import pg.meicao.yd.R;

public class TopicClickListener implements View.OnClickListener {
    public final EmotionKeyboard keyboard;
    public final View view;

    public TopicClickListener(EmotionKeyboard keyboard, View view) {
        this.keyboard = keyboard;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // 当前按钮的面板已显示时不重复处理
        if (keyboard.currentView == view && keyboard.emotionLayout.isShown()) {
            return;
        }
        // Stored before the switch so that a second tap on the topic label finds the panel showing
        // and returns early.
        keyboard.currentView = view;

        // 显示话题选择面板
        if (keyboard.callback != null) {
            EmotionIconSwitcher iconSwitcher = (EmotionIconSwitcher) keyboard.callback;
            ChatEmotionFragment host = iconSwitcher.host;

            // 确保 topicFragment 已初始化
            if (host.topicFragment == null) {
                // The panel is still shown when the callback is null, but then its content is left
                // unchanged.
                host.topicFragment = new TopicFragment();
            }

            // 切换到话题 Fragment
            ChatEmotionFragment.switchFragment(host, host.topicFragment);
            // 设置表情按钮的图标
            ChatEmotionFragment.emojiButton.setImageResource(R.drawable.ic_more_emoji);
        }

        // 显示表情面板
        keyboard.showEmotionLayout();
    }
}
