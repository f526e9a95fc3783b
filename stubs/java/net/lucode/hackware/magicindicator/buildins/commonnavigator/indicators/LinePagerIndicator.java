// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a rounded line drawn
// under the selected title, sliding to the next title while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * Lacks MagicIndicator's xOffset (setXOffset), which there insets both ends of the line in
 * MATCH_EDGE and WRAP_CONTENT modes.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line is setLineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private float mYOffset;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<Integer> mColors = new ArrayList<>();
    private List<PositionData> mPositionDataList = new ArrayList<>();
    private int mPosition;
    private float mPositionOffset;
    private int mScrollState;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    public void setColors(Integer... colors) {
        mColors = new ArrayList<>(Arrays.asList(colors));
        invalidate();
    }

    /** Left and right end of the line under one title. */
    private float[] lineEnds(PositionData data) {
        float left;
        float right;
        if (mMode == MODE_WRAP_CONTENT) {
            left = data.mContentLeft;
            right = data.mContentRight;
        } else if (mMode == MODE_EXACTLY) {
            left = data.mLeft + (data.width() - mLineWidth) / 2f;
            right = left + mLineWidth;
        } else {
            left = data.mLeft;
            right = data.mRight;
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList.isEmpty()) {
            return;
        }
        // A position past the last title is clamped to that title here, while MagicIndicator
        // extrapolates a position beyond the strip.
        int index = Math.max(0, Math.min(mPosition, mPositionDataList.size() - 1));
        int nextIndex = Math.min(index + 1, mPositionDataList.size() - 1);
        float[] current = lineEnds(mPositionDataList.get(index));
        float[] next = lineEnds(mPositionDataList.get(nextIndex));
        float left = current[0] + (next[0] - current[0]) * mStartInterpolator.getInterpolation(mPositionOffset);
        float right = current[1] + (next[1] - current[1]) * mEndInterpolator.getInterpolation(mPositionOffset);
        float bottom = getHeight() - mYOffset;
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        // Takes only the current index's colour, while MagicIndicator blends it toward the next
        // title's colour by positionOffset.
        mPaint.setColor(mColors.isEmpty() ? 0xFF000000 : mColors.get(index % mColors.size()));
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // MagicIndicator's onPageSelected and onPageScrollStateChanged are empty; here an idle
        // pager (state 0) moves the line straight to the selected position.
        if (mScrollState == 0) {
            mPosition = position;
            mPositionOffset = 0f;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        invalidate();
    }
}
