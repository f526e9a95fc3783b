/*
 * Shows a video on a SurfaceView that fills this FrameLayout; setVideoPath creates the MediaPlayer
 * and registers a VideoSurfaceCallback on the surface holder. Playback follows visibility: it
 * starts when the window or the view becomes VISIBLE and pauses otherwise. The surface is resized
 * to cover the screen whenever the player reports a video size, and detaching releases the player.
 */
package com.spring.sunflower.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.sunflower.core.listener.VideoSurfaceCallback;

public class VideoLoopPlayer extends FrameLayout {
  public SurfaceView surfaceView;
  public MediaPlayer mediaPlayer;
  public String videoPath;


  public VideoLoopPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    surfaceView = new SurfaceView(getContext());
    addView(surfaceView);
  }

  public void setVideoPath(String videoPath) {
    this.videoPath = videoPath;
    // Each call creates a new MediaPlayer; until the first call, mediaPlayer is null and the
    // visibility handlers do nothing.
    mediaPlayer = new MediaPlayer();
    surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
    mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> adjustVideoSize());
  }

  @Override
  public void onDetachedFromWindow() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
      // Nulled after release so that later visibility callbacks skip it.
      mediaPlayer = null;
    }
    if (surfaceView != null) {
      removeView(surfaceView);
    }
    super.onDetachedFromWindow();
  }

  @Override
  public void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (visibility == VISIBLE) {
      //播放
      if (mediaPlayer != null) {
         startPlayer(mediaPlayer);
      }
    } else {
      //暂停
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
         mediaPlayer.pause();
      }
    }
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (visibility == VISIBLE) {
      //播放
      if (mediaPlayer != null) {
         startPlayer(mediaPlayer);
      }
    } else {
      //暂停
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        mediaPlayer.pause();
      }
    }
  }


  public static void startPlayer(MediaPlayer mediaPlayer) {
    mediaPlayer.start();
  }

  private int getRealHeight() {
    WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    // getRealMetrics gives the full display height, system bars included.
    display.getRealMetrics(metrics);
    return metrics.heightPixels;
  }

  public final void adjustVideoSize() {
    int videoWidth = mediaPlayer.getVideoWidth();
    int videoHeight = mediaPlayer.getVideoHeight();
    int winWidth = getResources().getDisplayMetrics().widthPixels;
    // 视频尺寸缩放比例
    int show_height = getRealHeight();
    show_height = (int) (show_height * 1.0);
    // Takes the larger of the two ratios so the video covers the screen in both directions, keeps
    // its aspect, and overflows in one. For example, 720x1280 on a 1080x2400 screen gives
    // max(1.875, 1.5) = 1.875, a 1350x2400 surface centered with its sides past the edges.
    double scale = Math.max(show_height * 1.0 / videoHeight, winWidth * 1.0 / videoWidth);

    FrameLayout.LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
    params.width = (int) (videoWidth * scale);
    params.gravity = Gravity.CENTER;
    params.height = (int) (videoHeight * scale);
    surfaceView.setLayoutParams(params);

  }


}
