/*
 * Supplies the tab strip for an IncomeFragment's MagicIndicator. Each entry in owner.titles gets a
 * SimplePagerTitleView a quarter of the screen wide, grey when idle and black when selected. A
 * rounded yellow line marks the current tab. Tapping a title moves owner.viewPager to that index,
 * so titles and pager pages must correspond by position.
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

import kotlin.jvm.internal.Intrinsics;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public final class TabAdapter extends CommonNavigatorAdapter {

  /**
   * Read on every call for its titles, context and pager, so those fields must be set before the
   * navigator asks for views.
   */
  public final IncomeFragment owner;


  public TabAdapter(IncomeFragment owner) {
    this.owner = owner;
  }

  /**
   * checkNotNull throws a NullPointerException if a tab is tapped while owner.viewPager is still
   * null.
   */
  public static final void selectTab(IncomeFragment owner, int index, View view) {
    Intrinsics.checkNotNullParameter(owner, "this$0");
    ViewPager viewPager = owner.viewPager;
    Intrinsics.checkNotNull(viewPager);
    viewPager.setCurrentItem(index);
  }

  @Override
  public int getCount() {
    // The number of tabs follows the size of the titles list.
    return owner.titles.size();
  }

  @Override
  public IPagerIndicator getIndicator(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    LinePagerIndicator indicator = new LinePagerIndicator(context);
    // MODE_EXACTLY draws the line at the fixed 20dp width set below rather than at the title's
    // width.
    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
    indicator.setLineHeight(UIUtil.dip2px(context, 3.0d));
    indicator.setLineWidth(UIUtil.dip2px(context, 20.0d));
    indicator.setRoundRadius(UIUtil.dip2px(context, 3.0d));
    indicator.setStartInterpolator(new AccelerateInterpolator());
    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
    indicator.setYOffset(UIUtil.dip2px(context, 5.0d));
    indicator.setColors(Color.parseColor("#FADB4A"));
    return indicator;
  }

  @Override
  public IPagerTitleView getTitleView(Context context, int index) {
    Intrinsics.checkNotNullParameter(context, "context");
    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
    simplePagerTitleView.setText(owner.titles.get(index));
    // For example, a screen width of 1080 gives titles 270 wide, so four titles fill the strip.
    simplePagerTitleView.setWidth(CommonUtils.getScreenWidth(owner.context) / 4);
    simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
    simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
    // Each listener captures its own index, so a tap selects the page at the title's position.
    simplePagerTitleView.setOnClickListener(it -> selectTab(owner, index, it));
    return simplePagerTitleView;
  }
}
