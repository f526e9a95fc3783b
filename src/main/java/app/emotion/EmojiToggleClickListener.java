/*
 * Handles the emoji button by making the emoji child the visible panel content and toggling
 * between that panel and the soft keyboard, with a matching icon. keyboard.currentView records
 * which button last opened the panel and is shared with the gift, topic and voice listeners.
 */
package app.emotion;

import android.view.View;

import com.spring.sunflower.conversation.ChatActivity;

import app.chat.view.EmotionSubFragment;

public class EmojiToggleClickListener implements View.OnClickListener {
    public final EmotionKeyboard keyboard;
    public final View view;

    public EmojiToggleClickListener(EmotionKeyboard keyboard, View view) {
        this.keyboard = keyboard;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // 切换到表情 Fragment
        if (keyboard.callback != null) {
            // The cast requires the callback to be an EmotionIconSwitcher, which is how
            // ChatEmotionFragment sets it.
            EmotionIconSwitcher iconSwitcher = (EmotionIconSwitcher) keyboard.callback;
            ChatEmotionFragment host = iconSwitcher.host;

            // 确保 emojiFragment 已初始化
            if (host.emojiFragment == null) {
                host.emojiFragment = new EmotionSubFragment();
            }

            ChatEmotionFragment.switchFragment(host, host.emojiFragment);
        }
        // 切换表情面板和键盘
        if (keyboard.emotionLayout.isShown()) {
            // With the panel open, a first tap after another button opened it only changes the
            // content and sets the keyboard icon; a second tap on this button hides the keyboard,
            // toggles the panel and restores the emoji icon.
            if (keyboard.currentView != view) {
                keyboard.currentView = view;
                ((EmotionIconSwitcher) keyboard.callback).updateIcon("keyboard");
            } else {
                keyboard.hideSoftInput();
                keyboard.toggleEmotionLayout(true);
                EmotionKeyboard.refreshState(keyboard);
                if (keyboard.callback != null) {
                    ((EmotionIconSwitcher) keyboard.callback).updateIcon("emoji");
                }
            }
        } else {
            // A measured keyboard height above 200 counts as the soft keyboard being up. It is
            // then hidden and the emoji panel shown before the state is refreshed.
            boolean isSoftInputShown = keyboard.getKeyboardHeight() > 200;
            if (isSoftInputShown) {
                keyboard.hideSoftInput();
                keyboard.showEmotionLayout();
                EmotionKeyboard.refreshState(keyboard);
            } else {
                keyboard.showEmotionLayout();
            }
            // Opening the panel also tells ChatActivity that the keyboard area is up, before the
            // icon changes to the keyboard.
            if (keyboard.callback != null) {
                if(((EmotionIconSwitcher) keyboard.callback).host.chatHost!=null) {
                    ((ChatActivity) ((EmotionIconSwitcher) keyboard.callback).host.chatHost).onKeyboardShown();
                }
                ((EmotionIconSwitcher) keyboard.callback).updateIcon("keyboard");
            }
        }
        // Recorded on every path, so a later tap can tell whether this button opened the panel.
        keyboard.currentView = view;
    }
}
