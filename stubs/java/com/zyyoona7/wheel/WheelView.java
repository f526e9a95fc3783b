// Stand-in for zyyoona7 WheelPicker 1.x (com.zyyoona7.wheel, not served): a vertical wheel that shows
// its data, one row per item with the selected one in the middle, scrolls by dragging (it settles on
// the nearest item) and reports the selected item to its listener.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View {
    private List<T> mDataList = new ArrayList<>();
    private int mSelectedItemPosition;
    private int mVisibleItems = 5;
    private float mTextSize;
    private int mCurvedArcDirection;
    private float mCurvedArcDirectionFactor = 1f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDragStartY;
    private float mDragOffsetY;
    private OnItemSelectedListener<T> mOnItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mTextSize);
    }

    public void setData(List<T> dataList) {
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
        int position = Math.max(0, Math.min(mSelectedItemPosition, mDataList.size() - 1));
        mSelectedItemPosition = -1;
        mDragOffsetY = 0;
        requestLayout();
        invalidate();
        setSelectedItemPosition(position);
    }

    public List<T> getData() {
        return mDataList;
    }

    public T getItemData(int position) {
        if (position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position);
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    public T getSelectedItemData() {
        return getItemData(mSelectedItemPosition);
    }

    /** Selects the item at position (kept inside the data) and reports it if it changed. */
    public void setSelectedItemPosition(int position) {
        if (mDataList.isEmpty()) {
            mSelectedItemPosition = 0;
            return;
        }
        position = Math.max(0, Math.min(position, mDataList.size() - 1));
        if (position == mSelectedItemPosition) {
            return;
        }
        mSelectedItemPosition = position;
        invalidate();
        onItemSelected(mDataList.get(position), position);
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(this, mDataList.get(position), position);
        }
    }

    /** Called on every change of the selected item, before the listener. */
    protected void onItemSelected(T data, int position) {
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    public void setVisibleItems(int visibleItems) {
        mVisibleItems = Math.max(1, visibleItems);
        requestLayout();
        invalidate();
    }

    public void setTextSize(float textSize, boolean isSp) {
        mTextSize = isSp
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics())
                : textSize;
        mPaint.setTextSize(mTextSize);
        requestLayout();
        invalidate();
    }

    /**
     * In this stub the direction only shifts the text a tenth of the width left (0) or right (2),
     * scaled by the factor. The library instead uses the direction to bend its curved wheel.
     */
    public void setCurvedArcDirection(int curvedArcDirection) {
        mCurvedArcDirection = curvedArcDirection;
        invalidate();
    }

    public void setCurvedArcDirectionFactor(float curvedArcDirectionFactor) {
        mCurvedArcDirectionFactor = Math.max(0f, Math.min(1f, curvedArcDirectionFactor));
        invalidate();
    }

    /** Text shown for one item. */
    protected String getDataText(T item) {
        return item == null ? "" : String.valueOf(item);
    }

    /** Row height: the view's height shared by the visible items once laid out, else twice the text. */
    private int itemHeight() {
        int natural = (int) (mTextSize * 2f + 0.5f);
        if (getHeight() <= 0) {
            return natural;
        }
        return Math.max((int) (mTextSize * 1.2f + 0.5f), getHeight() / mVisibleItems);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (T item : mDataList) {
            textWidth = Math.max(textWidth, mPaint.measureText(getDataText(item)));
        }
        int natural = (int) (mTextSize * 2f + 0.5f);
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight() + natural;
        int height = natural * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty()) {
            return;
        }
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f + mDragOffsetY;
        float centerX = getWidth() / 2f;
        if (mCurvedArcDirection == 0) {
            centerX -= getWidth() * 0.1f * mCurvedArcDirectionFactor;
        } else if (mCurvedArcDirection == 2) {
            centerX += getWidth() * 0.1f * mCurvedArcDirectionFactor;
        }
        int half = mVisibleItems / 2 + 1;
        int shift = Math.round(mDragOffsetY / itemHeight);
        // Rows are drawn flat here and only fade with their distance from the middle. For example,
        // a row halfway to the edge gets alpha 255 * (1 - 0.6 * 0.5) = 178. The library can also
        // draw them on a curved arc.
        for (int i = -half - Math.abs(shift); i <= half + Math.abs(shift); i++) {
            int position = mSelectedItemPosition + i;
            if (position < 0 || position >= mDataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight;
            float distance = Math.abs(y - getHeight() / 2f) / Math.max(1f, getHeight() / 2f);
            if (distance > 1f) {
                continue;
            }
            // Both colours are fixed in this stub, unlike the library, which lets the normal and
            // the selected text colour be set.
            mPaint.setColor(position == mSelectedItemPosition - shift ? 0xFF313131 : 0xFF999999);
            mPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            canvas.drawText(getDataText(mDataList.get(position)), centerX,
                    y - (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mDragStartY = event.getY();
                mDragOffsetY = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffsetY = event.getY() - mDragStartY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the wheel jumps straight to the nearest row. For example, a 95-pixel
                // downward drag with 40-pixel rows rounds to 2 steps and selects two rows earlier.
                // This stub has no fling, unlike the library, which keeps scrolling with the
                // release speed.
                int steps = Math.round(mDragOffsetY / itemHeight());
                mDragOffsetY = 0;
                invalidate();
                setSelectedItemPosition(mSelectedItemPosition - steps);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }
}
