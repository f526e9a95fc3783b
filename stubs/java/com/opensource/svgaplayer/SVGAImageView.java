// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served). No SVGA files are decoded: the view
// plays a plain placeholder animation (a solid circle growing in and fading out) for a fixed time per
// loop, reports each step, each repeat and the end to its callback, and clears itself when done.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    /**
     * Both the frame count and the loop time are fixed in this stub. The real player takes them
     * from the decoded SVGA file's frame count and frame rate.
     */
    private static final int FRAMES = 40;
    private static final long LOOP_MILLIS = 2000L;

    private SVGACallback mCallback;
    private int mLoops = 1;
    private ValueAnimator mAnimator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    /** How many times one start plays; 0 or less plays until stopped. */
    public void setLoops(int loops) {
        mLoops = loops;
    }

    public boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    public void startAnimation() {
        stopAnimation(false);
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.OVAL);
        placeholder.setColor(0xFFFADB4A);
        setImageDrawable(placeholder);
        final ValueAnimator animator = ValueAnimator.ofInt(0, FRAMES - 1);
        mAnimator = animator;
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(LOOP_MILLIS);
        animator.setRepeatCount(mLoops <= 0 ? ValueAnimator.INFINITE : mLoops - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                float fraction = animation.getAnimatedFraction();
                setScaleX(0.5f + 0.5f * fraction);
                setScaleY(0.5f + 0.5f * fraction);
                setImageAlpha((int) (255 * (1f - fraction)));
                if (mCallback != null) {
                    mCallback.onStep(frame, (frame + 1) / (double) FRAMES);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (mCallback != null) {
                    mCallback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled || mAnimator != animator) {
                    return;
                }
                mAnimator = null;
                clear();
                if (mCallback != null) {
                    mCallback.onFinished();
                }
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        stopAnimation(true);
    }

    /** Stops without calling onFinished; clear also removes the placeholder. */
    public void stopAnimation(boolean clear) {
        ValueAnimator animator = mAnimator;
        mAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
        if (clear) {
            clear();
        }
    }

    private void clear() {
        setImageDrawable(null);
        setImageAlpha(255);
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(true);
    }
}
