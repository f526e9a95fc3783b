/*
 * Builds the MagicIndicator tab titles and the underline indicator for HomeTabFragment's pager.
 * The tab count and texts come from owner.tabTitles. Screen width is read through owner.context,
 * and clicks go to owner.viewPager. Clicking a title sets the pager's page. The fragment's
 * ViewPagerHelper binding then carries the page change back to the indicator, so both directions
 * stay in step.
 */
package app.conversation.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import app.main.core.widget.ScalePagerTitleView;
import common.util.CommonUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * Source of titles, context and pager. The adapter reads its fields live, so they must be set
     * before the navigator asks for views.
     */
    public final HomeTabFragment owner;

    @Override
    public int getCount() {
        // Follows owner.tabTitles, so it is 2 after HomeTabFragment.initViews fills it.
        return owner.tabTitles.size();
    }

    public TabNavigatorAdapter(HomeTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScalePagerTitleView simplePagerTitleView = new ScalePagerTitleView(context);
        // The navigator asks for indexes from 0 to getCount() - 1, so this lookup stays inside
        // tabTitles.
        simplePagerTitleView.setText(owner.tabTitles.get(index));
        simplePagerTitleView.setTextSize(18.0F);
        simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        simplePagerTitleView.setMinScale(0.75F);
        // Each title is one fifth of the screen width.
        simplePagerTitleView.setWidth(CommonUtils.getScreenWidth(owner.context) / 5);
        // Unselected titles use black with alpha 0x7F, which is 127 of 255 or about half opacity.
        // Selected titles are opaque black.
        simplePagerTitleView.setNormalColor(Color.parseColor("#7F000000"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Uses the captured index. The pager change then reaches the indicator through the
                // fragment's ViewPagerHelper binding.
                owner.viewPager.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY gives a fixed 10dp line instead of one matching the title width. With a 6dp
        // height, the 3dp radius is half the height, so both ends are fully round.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 6.0D));
        indicator.setLineWidth(UIUtil.dip2px(context, 10.0D));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3.0D));
        // The two ends of the line move at different rates during a swipe: the start accelerates
        // and the end decelerates at factor 2.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
        int color = Color.parseColor("#000000");
        // Passing a single colour means every tab's line is black.
        indicator.setColors(color);
        return indicator;
    }
}
