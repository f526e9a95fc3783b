/*
 * Bar heights live in levels, which the wave thread writes with random values and onDraw reads on
 * the UI thread, both under the array's lock. waveTask refreshes every bar every 150 ms and asks
 * for a redraw through postInvalidate until running turns false. reset and detach clear that flag,
 * and reset also puts every bar back to its minimum. Nothing in this class starts the task or sets
 * running to true.
 */
package com.spring.sunflower.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pg.meicao.yd.R;

/**
 * Voice wave shown while a voice signature plays: vertical bars whose heights move while running.
 * The caller sets running and hands waveTask to executor; reset() stops it and flattens the bars.
 */
public class LineWaveVoiceView extends View {

    public static final int BAR_COUNT = 20;

    /**
     * Loop condition of waveTask; cleared by reset and detach, which end the loop after its
     * current sleep.
     */
    public boolean running;
    /**
     * Single thread, so submitted wave tasks run one after another rather than side by side.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final float[] levels = new float[BAR_COUNT];
    public final Random random = new Random();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Runnable waveTask = new Runnable() {
        @Override
        public void run() {
            while (running) {
                synchronized (levels) {
                    for (int i = 0; i < BAR_COUNT; i++) {
                        // Each level lies between 0.2 and 1.0 of the view height.
                        levels[i] = 0.2f + random.nextFloat() * 0.8f;
                    }
                }
                // postInvalidate because this runs off the UI thread.
                postInvalidate();
                try {
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    };

    public LineWaveVoiceView(Context context) {
        this(context, null);
    }

    public LineWaveVoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // Starts flat at 0.2, so the first draw already shows short bars.
        reset();
    }

    public synchronized void reset() {
        running = false;
        synchronized (levels) {
            for (int i = 0; i < BAR_COUNT; i++) {
                levels[i] = 0.2f;
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, width 400 gives step 20 and bars 10 wide, each centred in its slot from 5
        // to 15.
        float step = getWidth() / (float) BAR_COUNT;
        float barWidth = step / 2f;
        float centerY = getHeight() / 2f;
        synchronized (levels) {
            for (int i = 0; i < BAR_COUNT; i++) {
                // Half the bar height is level times height over two; level 0.2 on height 100
                // gives a 20 px bar centred vertically.
                float half = levels[i] * getHeight() / 2f;
                float left = i * step + (step - barWidth) / 2f;
                canvas.drawRect(left, centerY - half, left + barWidth, centerY + half, paint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only ends the loop; the levels keep their last values.
        running = false;
    }
}
