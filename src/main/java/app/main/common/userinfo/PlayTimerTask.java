package app.main.common.userinfo;

import com.spring.sunflower.userinfo.UserInfoEditActivity;

import java.util.TimerTask;

/**
 * Runs each second while the voice signature plays: counts the second and moves the progress bar
 * (0..100) by the share of the signature's duration played so far.
 */
public class PlayTimerTask extends TimerTask {
    public final UserInfoEditActivity activity;

    public PlayTimerTask(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int played = ++activity.playSeconds;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int total;
                try {
                    total = Integer.parseInt(String.valueOf(activity.voiceDuration).trim());
                } catch (NumberFormatException e) {
                    return;
                }
                if (total > 0) activity.voiceProgress.setProgress(Math.min(100, played * 100 / total));
            }
        });
    }
}
