/*
 * Hosts the wallet's balance, reward and, where allowed, income pages in a swipeable pager under a
 * tab indicator, with a toolbar action that opens the bill detail screen. titles and fragments
 * must stay the same length and order, because the pager adapter pairs them by index. On channels
 * starting with "tencent" where PhoneUtils reports a restricted device, the income tab is dropped
 * from both lists.
 */
package com.spring.sunflower.common;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.im.ToolbarActivity;
import app.wallet.AwardFragment;
import app.wallet.AwardPagerAdapter;
import app.wallet.IncomeFragment;
import app.wallet.RechargeFragment;
import app.wallet.WalletTabAdapter;
import app.util.PhoneUtils;
import common.util.CommonUtils;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import pg.meicao.yd.R;

/**
 * 钱包页面
 */
public final class WalletActivity extends ToolbarActivity {
    private MagicIndicator magicIndicator;
    public ViewPager viewPager;
    /**
     * Tab labels in page order; must match the fragments list index by index.
     */
    public ArrayList<String> titles = CommonUtils.arrayListOf(new String[]{"余额", "奖励", "收益"});
    private AwardPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    private TextView detailView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView() {
        titleView.setText("我的钱包");
        int tabPosition = getIntent().getIntExtra("relationTabPos", 0);
        detailView = findViewById(R.id.tvFunctionX);
        detailView.setText("账单");

        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewpager);

        //添加数据
        fragments.add(new RechargeFragment());
        fragments.add(new AwardFragment());

        String channel = CommonUtils.getChannel(this);
        // The non-short-circuit & evaluates both checks; only when both hold is the income title
        // removed, leaving two titles to match the two fragments.
        if (channel.startsWith("tencent") & PhoneUtils.isRestricted(this)) {
            titles.remove("收益");
        } else {
            fragments.add(new IncomeFragment());
        }

        //Indicator
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new WalletTabAdapter(this));
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        pagerAdapter = new AwardPagerAdapter(getSupportFragmentManager(), titles, fragments);

        //左右滑动
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            // With at most three pages, a limit of 2 keeps every page alive while swiping between
            // them.
            viewPager.setOffscreenPageLimit(2);
            // Opens the tab passed in "relationTabPos", defaulting to the first tab, the balance
            // page.
            viewPager.setCurrentItem(tabPosition);
        }

        detailView.setOnClickListener((v) -> openBillDetail(WalletActivity.this, v));
    }

    private static void openBillDetail(WalletActivity walletActivity, View v) {
        walletActivity.openActivity(BillDetailActivity.class);
    }
}
