/*
 * A self-rescheduling runnable advances step from 0 to STEPS and wraps, and onDraw turns step into
 * a centred bar whose width grows while its alpha falls. The loop runs only while the view is
 * shown: visibility changes restart it, and a hidden view or a detach stops it.
 */
package com.spring.sunflower.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Thin loading bar at the bottom of a video page: while visible, a line grows from the middle to
 * both edges and starts again, one step every timePeriod ms.
 */
public class LoadingView extends View {

    public static final int STEPS = 20;

    public int timePeriod = 30;
    public int step;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            // Cycles 0 to 20: after 20 comes 0, so the bar vanishes and grows again.
            step = (step + 1) % (STEPS + 1);
            invalidate();
            // Not rescheduled once hidden; onVisibilityChanged posts it again when the view is
            // shown.
            if (isShown()) {
                postDelayed(this, timePeriod);
            }
        }
    };

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Removed before posting, so repeated visibility changes never leave two loops running.
        removeCallbacks(stepTask);
        if (isShown()) {
            post(stepTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(stepTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, width 1000 and step 10 give half 250, so the bar spans 250 to 750.
        float half = getWidth() / 2f * step / STEPS;
        float center = getWidth() / 2f;
        // Alpha goes from 255 at step 0 down to 55 at step 20; at step 10 it is 155.
        paint.setAlpha(255 - 200 * step / STEPS);
        canvas.drawRect(center - half, 0, center + half, getHeight(), paint);
    }
}
