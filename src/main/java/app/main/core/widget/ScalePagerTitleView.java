/*
 * Scales a tab title between minScale and full size. Selection and deselection snap to the two
 * ends, while onEnter and onLeave interpolate linearly with the swipe fraction that the indicator
 * passes in.
 */
package app.main.core.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title that is full size while selected and shrinks to minScale otherwise, scaling in step
 * with the page swipe.
 */
public class ScalePagerTitleView extends SimplePagerTitleView {

    public float minScale = 0.75f;

    public ScalePagerTitleView(Context context) {
        super(context);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public float getMinScale() {
        return minScale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScale(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScale(minScale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from minScale at 0 to 1 at 1; with minScale 0.75 and enterPercent 0.4 the scale is
        // 0.75 + 0.25 × 0.4 = 0.85.
        setScale(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Shrinks from 1 toward minScale; with minScale 0.75 and leavePercent 0.4 the scale is 1 −
        // 0.25 × 0.4 = 0.9.
        setScale(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
