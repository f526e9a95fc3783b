package app.emotion;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the input field while the emotion panel is open closes the panel and opens the soft
 * keyboard instead; the touch itself still reaches the field.
 */
public class InputTouchListener implements View.OnTouchListener {
    public final EmotionKeyboard keyboard;

    public InputTouchListener(EmotionKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && keyboard.emotionLayout.isShown()) {
            keyboard.toggleEmotionLayout(true);
            EmotionKeyboard.refreshState(keyboard);
            if (keyboard.callback != null) keyboard.callback.updateIcon("emoji");
        }
        return false;
    }
}
