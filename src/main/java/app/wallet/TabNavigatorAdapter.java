/*
 * Builds the tab strip for AwardFragment's pager. It creates one title for each entry in the
 * fragment's titles list and draws a rounded yellow line under the selected tab. Tapping a title
 * sets the fragment's ViewPager to the same index, so the titles list and the pager pages must
 * line up.
 */
package app.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import common.util.CommonUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public final class TabNavigatorAdapter extends CommonNavigatorAdapter {

    public final AwardFragment awardFragment;

    /**
     * Read from the fragment's titles list on every call, so the tab count follows that list.
     */
    @Override
    public int getCount() {
        return awardFragment.titles.size();
    }

    public TabNavigatorAdapter(AwardFragment awardFragment) {
        super();
        this.awardFragment = awardFragment;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // In exact mode the line keeps the fixed 20dp width set below instead of stretching to the
        // title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3.0D));
        indicator.setLineWidth(UIUtil.dip2px(context, 20.0D));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3.0D));
        // When the line slides between tabs, its start accelerates and its end decelerates, so it
        // stretches and then shrinks.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
        indicator.setYOffset(UIUtil.dip2px(context, 5.0D));
        indicator.setColors(Color.parseColor("#FADB4A"));
        return indicator;
    }

    // 点击标题时切换到对应页
    public static final void selectPage(AwardFragment awardFragment, int pos, View it) {
        // Reads the fragment's viewPager when the tap happens, so it must be set by then.
        ViewPager viewPager = awardFragment.viewPager;
        viewPager.setCurrentItem(pos);

    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(this.awardFragment.titles.get(index));
        // Each title is one quarter of CommonUtils.getScreenWidth(context) wide; for example, 1080 gives 270.
        titleView.setWidth(CommonUtils.getScreenWidth(this.awardFragment.context) / 4);
        titleView.setNormalColor(Color.parseColor("#999999"));
        titleView.setSelectedColor(Color.parseColor("#000000"));
        // Each title captures its own final index, so a tap selects the page at that index.
        titleView.setOnClickListener(v -> selectPage(this.awardFragment, index, v));
        return titleView;
    }
}
