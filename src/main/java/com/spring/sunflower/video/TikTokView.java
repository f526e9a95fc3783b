/*
 * An IControlComponent for the player's controller: attach hands it the ControlWrapper, a click
 * anywhere on the frame toggles play through it, and onPlayStateChanged shows the centred play
 * icon only for STATE_PAUSED. The other callbacks of the interface are left empty, so progress,
 * lock and controller visibility have no effect on it.
 */
package com.spring.sunflower.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pg.meicao.yd.R;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Control layer of one full-screen video page: a tap pauses or resumes the video, and the play
 * icon shows while it is paused.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    /**
     * Null until attach; clicks before that do nothing.
     */
    public ControlWrapper controlWrapper;
    public final ImageView playIcon;

    public TikTokView(@NonNull Context context) {
        this(context, null);
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.ic_icon_play);
        playIcon.setVisibility(GONE);
        // 48dp converted to pixels, for example 144 px at density 3.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(playIcon, new LayoutParams(size, size, Gravity.CENTER));
        setOnClickListener(v -> {
            if (controlWrapper != null) {
                controlWrapper.togglePlay();
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        // The component's view is the frame itself, icon included.
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any other state, buffering or error included, hides the icon.
        playIcon.setVisibility(playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
