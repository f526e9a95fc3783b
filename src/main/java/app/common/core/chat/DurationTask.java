/*
 * Runs as a TimerTask once per tick and posts the formatted elapsed time to the call screen's
 * timeView on the UI thread.
 */
package app.common.core.chat;

import java.util.Locale;
import java.util.TimerTask;

import com.spring.sunflower.conversation.ChatVideoActivity;

/**
 * Counts the seconds of a running call and shows them as mm:ss (or h:mm:ss) in the call screen.
 */
public class DurationTask extends TimerTask {
    public final ChatVideoActivity activity;
    public int seconds;

    public DurationTask(ChatVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Post-increment: the first tick shows 00:00, and each later tick shows the count from
        // before that tick.
        final int elapsed = seconds++;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view can be gone after the screen is torn down.
                if (activity.timeView == null) return;
                // For example, 3725 s gives h=1, m=2, s=5 and shows 1:02:05; 125 s gives 02:05.
                int h = elapsed / 3600;
                int m = elapsed % 3600 / 60;
                int s = elapsed % 60;
                activity.timeView.setText(h > 0
                        ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                        : String.format(Locale.US, "%02d:%02d", m, s));
            }
        });
    }
}
