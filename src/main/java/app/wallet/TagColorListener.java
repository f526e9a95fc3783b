package app.wallet;

import android.graphics.Color;
import android.widget.TextView;

import kotlin.jvm.internal.Ref.ObjectRef;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import pg.meicao.yd.R;

/**
 * Restyles one tab label. onDeselected sets the deselected background and grey #999999 text; onSelected sets the
 * selected background and #AA631C text.
 */
public final class TagColorListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
    public final ObjectRef<TextView> textRef;

    public TagColorListener(ObjectRef<TextView> textRef) {
        this.textRef = textRef;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        textRef.element.setBackgroundResource(R.drawable.bg_wallent_tag_deselected);
        textRef.element.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        textRef.element.setBackgroundResource(R.drawable.bg_wallent_tag_selected);
        textRef.element.setTextColor(Color.parseColor("#AA631C"));
    }

    /**
     * onLeave and onEnter change nothing, so the style switches at once instead of blending.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }
}
