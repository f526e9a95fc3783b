/*
 * Shows the user's relation lists as two swipeable pages, following and fans, under a tab
 * indicator. initView fills the titles and fragments lists in the same order, binds the indicator
 * to the pager and opens the page given by the relationTabPos extra.
 */
package com.spring.sunflower.common;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.im.ToolbarActivity;
import app.wallet.AwardPagerAdapter;
import app.wallet.FollowListFragment;
import app.wallet.FanListFragment;
import app.wallet.RelationNavigatorAdapter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import pg.meicao.yd.R;

public class RelationActivity extends ToolbarActivity {

    public MagicIndicator magicIndicator;
    public ViewPager viewPager;

    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public AwardPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_relation;
    }

    @Override
    public void initView() {

        titleView.setText("关系");
        // relationTabPos picks the starting page: 0, the default, is following and 1 is fans.
        int pos = getIntent().getIntExtra("relationTabPos", 0);
        magicIndicator = (MagicIndicator) this.findViewById(R.id.magicIndicator);
        viewPager = this.findViewById(R.id.viewpager);
        titles.add("关注");
        titles.add("粉丝");
        fragments.add(new FollowListFragment());
        fragments.add(new FanListFragment());
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new RelationNavigatorAdapter(this));
        magicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper.bind forwards the pager's scroll and page-selected events to the
        // indicator, so the highlighted tab follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        pagerAdapter = new AwardPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        // This is set after the adapter, since the pager has no pages to select before that.
        viewPager.setCurrentItem(pos);

    }
}
