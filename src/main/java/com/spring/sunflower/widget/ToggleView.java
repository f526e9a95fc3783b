/*
 * Draws a pill-shaped switch whose colour and knob side follow the checked field. performClick
 * works out the flipped state, applies it through setChecked unless delayChecked holds it back,
 * then tells the listener. setChecked stores the value and asks for a redraw, and onDraw reads it
 * back.
 */
package com.spring.sunflower.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import pg.meicao.yd.R;

/**
 * On/off switch. A click reports the new state to the OnToggleClickListener; with delayChecked
 * the switch itself stays as it is until the caller sets it (setChecked), otherwise it flips at
 * once.
 */
public class ToggleView extends View {

    public boolean checked;
    public boolean delayChecked;
    public OnToggleClickListener toggleClickListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public ToggleView(Context context) {
        this(context, null);
    }

    public ToggleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Without this a tap would never reach performClick.
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setDelayChecked(boolean delayChecked) {
        this.delayChecked = delayChecked;
    }

    public void setOnToggleClickListener(OnToggleClickListener listener) {
        this.toggleClickListener = listener;
    }

    @Override
    public boolean performClick() {
        // The flip is worked out before anything changes. So with delayChecked the listener still
        // gets the state the tap asks for, while the switch keeps showing the old one.
        boolean newState = !checked;
        if (!delayChecked) {
            setChecked(newState);
        }
        if (toggleClickListener != null) {
            toggleClickListener.onToggleClick(newState);
        }
        // Ordinary click handling runs last, so an OnClickListener already sees checked flipped
        // unless delayChecked is on.
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The track ends are half circles of radius h/2. With w 100 and h 40 the knob centre sits
        // at x 20 when off or 80 when on, with radius 17, so it stays 3 px inside the track.
        float r = h / 2f;
        paint.setColor(ContextCompat.getColor(getContext(), checked ? R.color.colorPrimary : R.color.gray_4));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        float cx = checked ? w - r : r;
        canvas.drawCircle(cx, r, r - 3, paint);
    }

    public interface OnToggleClickListener {
        void onToggleClick(boolean checked);
    }
}
