/*
 * Turns confirmed single taps into coordinates relative to the shown photo. Every touch passes
 * through onTouchEvent to a GestureDetector built in the constructor, which calls onTap once a
 * single tap is confirmed. onTap uses getDisplayRect, the drawable's bounds mapped through the
 * current image matrix, to decide which listener to call and with what values.
 */
package com.spring.sunflower.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.photoview.OutsidePhotoTapListener;
import app.photoview.PhotoTapListener;

/**
 * Image view of the photo viewer. A single tap is reported to the PhotoTapListener when it lands
 * on the shown photo, otherwise to the OutsidePhotoTapListener.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoTapListener photoTapListener;
    public OutsidePhotoTapListener outsidePhotoTapListener;
    public final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onSingleTapConfirmed fires only once a second tap has been ruled out, so a double tap
        // never reaches onTap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(PhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OutsidePhotoTapListener listener) {
        this.outsidePhotoTapListener = listener;
    }

    /** Where the photo is shown inside this view, or null without a photo. */
    public RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Starts from the drawable's intrinsic size, maps it through the image matrix, then shifts
        // by the padding. For example, a 100x50 drawable with a 2x scale and padding 8 gives
        // (0,0,200,100), then (8,8,208,108).
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    public void onTap(float x, float y) {
        RectF rect = getDisplayRect();
        // Zero width or height is ruled out so the division below cannot yield NaN or infinity;
        // such a rect, or no drawable at all, counts as an outside tap.
        if (rect != null && rect.width() > 0 && rect.height() > 0 && rect.contains(x, y)) {
            if (photoTapListener != null) {
                // Reports fractions of the photo's size: a tap at (58, 58) on rect (8,8,208,108)
                // gives (50/200, 50/100) = (0.25, 0.5).
                photoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
            }
        } else if (outsidePhotoTapListener != null) {
            outsidePhotoTapListener.onOutsidePhotoTap(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event before the base class does. Returning true always keeps the
        // rest of the gesture coming to this view, which the detector needs to confirm taps.
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
