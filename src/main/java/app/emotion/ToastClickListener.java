/*
 * Handles the voice button. When the keyboard has a callback, it shows a "not yet available" toast
 * and resets the emoji icon. Without a callback, it records the button as currentView and opens
 * the panel, unless this button's panel is already showing.
 */
package app.emotion;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import pg.meicao.yd.R;

public class ToastClickListener implements View.OnClickListener {
    public final EmotionKeyboard keyboard;
    public final View view;
    public ToastClickListener(EmotionKeyboard keyboard, View view) {
        this.keyboard = keyboard;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // ChatEmotionFragment sets the callback before any tap arrives, so with that host every
        // tap ends here.
        if (keyboard.callback != null) {
            ToastUtils.showShort("该功能待开放...");
            ChatEmotionFragment.emojiButton.setImageResource(R.drawable.ic_more_emoji);
            return;
        }
        if (keyboard.currentView == view && keyboard.emotionLayout.isShown()) {
            return;
        }
        keyboard.currentView = view;

        if (keyboard.callback != null) {
            ToastUtils.showShort("该功能待开放...");
            ChatEmotionFragment.emojiButton.setImageResource(R.drawable.ic_more_emoji);
        }
        keyboard.showEmotionLayout();
    }
}
