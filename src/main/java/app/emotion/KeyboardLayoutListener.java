/*
 * Watches each global layout pass of the input field's view tree and treats the soft keyboard as
 * open when the distance from the visible frame's bottom to the root height is more than a third
 * of that height. It then tells ChatActivity through onKeyboardShown.
 */
package app.emotion;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.spring.sunflower.conversation.ChatActivity;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ChatEmotionFragment host;

    public KeyboardLayoutListener(ChatEmotionFragment host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        View decorView = host.getActivity().getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        int height = decorView.getRootView().getHeight();
        // Example: with a root height of 2400 and a visible bottom at 1400, the gap is 1000, which
        // is more than 800, so the keyboard counts as shown.
        boolean keyboardShown = height - visibleFrame.bottom > height / 3;

        // Layout passes repeat while the keyboard stays open, so onKeyboardShown can run several
        // times for one opening.
        if (keyboardShown) {
            if(host.chatHost!=null) {
                ((ChatActivity) host.chatHost).onKeyboardShown();
            }
        }
    }
}
