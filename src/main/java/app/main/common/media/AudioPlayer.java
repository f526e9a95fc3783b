/*
 * Keeps one MediaPlayer in a process-wide singleton and rebuilds it for each new clip. play either
 * resumes the current clip or releases the old player, builds a new one and prepares it
 * asynchronously; playback starts in the prepared callback, which also sets prepared. stop
 * releases the player and resets the flag, so the next play builds a fresh one.
 */
package app.main.common.media;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice clip from a URL at a time. Playing the paused clip again resumes it; another
 * URL stops the previous clip.
 */
public class AudioPlayer {
    private static AudioPlayer instance;

    public MediaPlayer mediaPlayer;
    public String url;
    public boolean prepared;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void play(String url, final PlayListener listener) {
        // Resumes only a prepared, paused clip with the same non-null URL; a clip still preparing
        // or already playing falls through and restarts from the start.
        if (mediaPlayer != null && prepared && url != null && url.equals(this.url) && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            return;
        }
        // Releasing first keeps at most one player alive.
        stop();
        this.url = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set here because prepareAsync returns before preparation ends; until then play
                // cannot resume this clip.
                prepared = true;
                mp.start();
                if (listener != null) {
                    listener.onPrepared(mp);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            }
        });
        // A bad URL or a failed prepare call releases the new player at once, and the listener is
        // not told.
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                // isPlaying or stop can throw in an error state; the catch lets release still run.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    public interface PlayListener {
        void onPrepared(MediaPlayer mediaPlayer);

        void onCompletion(MediaPlayer mediaPlayer);
    }
}
