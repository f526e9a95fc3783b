/*
 * Builds the tab strip of the relation screen from the activity's titles list and its viewPager.
 * The navigator asks for the tab count, the title views and the indicator. Each title keeps its
 * own index, so a click can turn the pager to that page. The titles list is read on each call
 * rather than copied, so the count and the lookups always match whatever the list holds at that
 * moment.
 */
package app.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.spring.sunflower.common.RelationActivity;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import common.util.CommonUtils;

/**
 * Tab strip of the follow/fans screen, one title per entry in activity.titles; a title click
 * turns the pager to its page.
 */
public final class RelationNavigatorAdapter extends CommonNavigatorAdapter {

    public final RelationActivity activity;

    public RelationNavigatorAdapter(RelationActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Equals the size of titles, so an empty list gives no tabs at all.
        return activity.titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line use the fixed width set below rather than the width of the
        // title; it is 20dp wide, 3dp tall and rounded by 3dp.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3.0D));
        indicator.setLineWidth(UIUtil.dip2px(context, 20.0D));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3.0D));
        // While the tab changes, the line's start edge accelerates and its end edge decelerates.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
        indicator.setYOffset(UIUtil.dip2px(context, 5.0D));
        indicator.setColors(Color.parseColor("#FADB4A"));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(activity.titles.get(index));
        // Each title gets a quarter of the screen width by integer division, so four titles fill
        // the strip; a 1080px screen gives 270px per title.
        titleView.setWidth(CommonUtils.getScreenWidth(activity) / 4);
        titleView.setNormalColor(Color.parseColor("#999999"));
        titleView.setSelectedColor(Color.parseColor("#000000"));
        // index is final and captured by the lambda, so every title turns the pager to its own
        // page.
        titleView.setOnClickListener(v -> activity.viewPager.setCurrentItem(index));
        return titleView;
    }
}
