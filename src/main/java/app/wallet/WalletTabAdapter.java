package app.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.spring.sunflower.common.WalletActivity;

import n.q.c.t;

import o.a.a.a.f.a.b.a;
import o.a.a.a.f.a.b.c;
import o.a.a.a.f.a.b.d;
import o.a.a.a.f.a.e.b;

import pg.meicao.yd.R;

/**
 * Builds the wallet tab strip from activity.titles. The tab count and every title come from that
 * list, so position must stay below titles.size().
 */
public final class WalletTabAdapter extends a {
    public final WalletActivity activity;

    public WalletTabAdapter(WalletActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int a() {
        return activity.titles.size();
    }

    @Override
    public c b(Context context) {
        o.a.a.a.f.a.c.a indicator = new o.a.a.a.f.a.c.a(context);
        indicator.setMode(2);
        indicator.setLineHeight(g.a.k1.h(context, 6.0));
        indicator.setLineWidth(g.a.k1.h(context, 20.0));
        indicator.setRoundRadius(g.a.k1.h(context, 3.0));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // Alpha 00 in #00ffffff makes the indicator line fully transparent, so the tag background
        // alone marks the selected tab.
        indicator.setColors(Color.parseColor("#00ffffff"));
        return indicator;
    }

    @Override
    public d c(Context context, int position) {
        t textRef = new t();
        b titleView = new b(context);
        titleView.setContentView(R.layout.layout_wallet_tag);
        // The TextView is kept in textRef so TagColorListener can restyle it when the selection
        // changes.
        textRef.a = titleView.findViewById(R.id.tvTag);
        ((TextView)textRef.a).setText(activity.titles.get(position));
        titleView.setOnPagerTitleChangeListener(new TagColorListener(textRef));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WalletTabAdapter.selectTab(activity, position, view);
            }
        });
        return titleView;
    }

    public static final void selectTab(WalletActivity walletActivity, int position, View view) {
        walletActivity.viewPager.setCurrentItem(position);
    }
}
