/*
 * Binds a VideoLoopPlayer's MediaPlayer to the surface when SurfaceHolder reports it created, sets
 * player.videoPath as the source and prepares it asynchronously. Resizing and destruction of the
 * surface are ignored.
 */
package app.sunflower.core.listener;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.spring.sunflower.widget.VideoLoopPlayer;

import java.io.IOException;

/**
 * Once the player's surface exists, the video is loaded onto it and played in a loop.
 */
public class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final VideoLoopPlayer player;

    public VideoSurfaceCallback(VideoLoopPlayer player) {
        this.player = player;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MediaPlayer mediaPlayer = player.mediaPlayer;
        // With no MediaPlayer on the player, the surface is left unused.
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setDataSource(player.videoPath);
            mediaPlayer.setLooping(true);
            // prepareAsync returns before the player is ready, so playback starts in the prepared
            // listener, which receives the prepared MediaPlayer.
            mediaPlayer.setOnPreparedListener(VideoLoopPlayer::startPlayer);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            // A failure is only logged, and the video does not start.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
