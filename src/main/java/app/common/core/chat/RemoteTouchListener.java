package app.common.core.chat;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.spring.sunflower.conversation.ChatVideoActivity;

/**
 * Hands the touches on the remote video view to its drag gesture detector.
 */
public class RemoteTouchListener implements View.OnTouchListener {
    public final ChatVideoActivity activity;
    public final GestureDetector detector;

    public RemoteTouchListener(ChatVideoActivity activity, GestureDetector detector) {
        this.activity = activity;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
