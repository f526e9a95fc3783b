/*
 * Builds the wallet screen's tab strip for a MagicIndicator navigator. The count and labels come
 * from the activity's titles list; each tab inflates layout_wallet_tag and gets a TagColorListener
 * that restyles its label on selection, and tapping a tab moves the activity's ViewPager to that
 * position. The indicator line is drawn fully transparent, so the tab backgrounds alone mark the
 * selected tab.
 */
package app.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.spring.sunflower.common.WalletActivity;

import kotlin.jvm.internal.Ref.ObjectRef;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import pg.meicao.yd.R;

public final class WalletTabAdapter extends CommonNavigatorAdapter {
    public final WalletActivity activity;

    public WalletTabAdapter(WalletActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Read on each call, so titles must be filled before the navigator asks for the count, and
        // must keep every index that getTitleView later reads.
        return activity.titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY fixes the line at the width set below, 20 dp, instead of following the
        // title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 6.0));
        indicator.setLineWidth(UIUtil.dip2px(context, 20.0));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        // The line accelerates as it leaves a tab and decelerates with factor 2 as it arrives.
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // Alpha 00 makes the line invisible, so its size and motion have no visible effect.
        indicator.setColors(Color.parseColor("#00ffffff"));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int position) {
        // A mutable holder shared with TagColorListener, which reads its element on each selection
        // change.
        ObjectRef<TextView> textRef = new ObjectRef<>();
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.layout_wallet_tag);
        // tvTag must exist in layout_wallet_tag, or the element is null and setText throws
        // NullPointerException.
        textRef.element = titleView.findViewById(R.id.tvTag);
        textRef.element.setText(activity.titles.get(position));
        titleView.setOnPagerTitleChangeListener(new TagColorListener(textRef));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // position is captured per tab, so each tab's click selects its own page.
                WalletTabAdapter.selectTab(activity, position, view);
            }
        });
        return titleView;
    }

    /**
     * The view argument is unused; only position decides which page the ViewPager shows.
     */
    public static final void selectTab(WalletActivity walletActivity, int position, View view) {
        walletActivity.viewPager.setCurrentItem(position);
    }
}
