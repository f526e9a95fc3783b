package app.emotion;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches the chat input between the soft keyboard and the emotion panel, which takes the
 * keyboard's last measured height so the content above does not jump.
 */
public class EmotionKeyboard {
    /** Preference key of the last measured soft keyboard height. */
    public static final String KEY_SOFT_INPUT_HEIGHT = "soft_input_height";
    public static final int DEFAULT_PANEL_HEIGHT_DP = 260;

    public Activity activity;
    public InputMethodManager imm;
    public SharedPreferences preferences;
    public View emotionLayout;
    public View contentView;
    public EditText inputField;
    /** The button whose panel is showing or was used last. */
    public View currentView;
    public KeyboardSwitchCallback callback;

    public void hideSoftInput() {
        imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
    }

    public void showSoftInput() {
        inputField.requestFocus();
        inputField.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(inputField, 0);
            }
        });
    }

    /** Hides the keyboard and shows the panel at the keyboard's height. */
    public void showEmotionLayout() {
        int height = getKeyboardHeight();
        if (height <= 200) {
            height = preferences.getInt(KEY_SOFT_INPUT_HEIGHT,
                    (int) (DEFAULT_PANEL_HEIGHT_DP * activity.getResources().getDisplayMetrics().density));
        }
        hideSoftInput();
        emotionLayout.getLayoutParams().height = height;
        emotionLayout.setVisibility(View.VISIBLE);
    }

    /** A shown panel is hidden (then the keyboard opens if asked); a hidden one is shown. */
    public void toggleEmotionLayout(boolean showSoftInput) {
        if (emotionLayout.isShown()) {
            emotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        } else {
            showEmotionLayout();
        }
    }

    /** Height of the soft keyboard now showing, 0 when none; a real height is remembered. */
    public int getKeyboardHeight() {
        Rect frame = new Rect();
        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(frame);
        int height = decorView.getRootView().getHeight() - frame.bottom;
        if (height > 200) {
            preferences.edit().putInt(KEY_SOFT_INPUT_HEIGHT, height).apply();
            return height;
        }
        return 0;
    }

    /** Lets the content re-measure once the keyboard or panel has settled. */
    public static void refreshState(final EmotionKeyboard keyboard) {
        if (keyboard.contentView != null) {
            keyboard.contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    keyboard.contentView.requestLayout();
                }
            }, 200L);
        }
    }
}
