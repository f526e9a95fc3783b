/*
 * Hosts a two-page ViewPager, RecommendFragment then MessageFragment, under a MagicIndicator tab
 * strip. initViews fills the title and fragment lists first, then builds a navigator. Its
 * TabNavigatorAdapter reads tabTitles and viewPager back from this fragment. ViewPagerHelper binds
 * the indicator to the pager so swipes move the indicator, and title clicks set the pager's page.
 * No presenter is used. The page-change callbacks only log, and the tab-selection callbacks
 * restyle a tab's custom text view.
 */
package app.conversation.list;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.spring.sunflower.widget.NoSmoothViewPager;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import app.home.adapter.HomePagerAdapter;
import app.im.PresenterFragment;
import app.im.BasePresenter;
import app.main.core.util.StatusBarUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import pg.meicao.yd.R;

public class HomeTabFragment extends PresenterFragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Pages in display order. Index i here matches index i in titles and tabTitles.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public View statusView;
    public MagicIndicator magicIndicator;
    public NoSmoothViewPager viewPager;
    public HomePagerAdapter pagerAdapter;
    /**
     * tabTitles feeds the navigator's tab count and text, and titles goes to HomePagerAdapter.
     * Both are filled with the same two strings.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null, so this fragment runs with no presenter.
        return null;
    }

    @Override
    public void initViews() {
        statusView = rootView.findViewById(R.id.view_status);
        // Sizes the status spacer view to the status bar's height.
        StatusBarUtils.setStatusBarHeight(context, statusView);

        viewPager = rootView.findViewById(R.id.viewpager);
        magicIndicator = rootView.findViewById(R.id.magicIndicator);

        // Each list is cleared before filling, so calling initViews again still leaves exactly two
        // entries in each.
        titles.clear();
        titles.add(getString(R.string.title_discover));
        titles.add(getString(R.string.title_nearby));
        tabTitles.clear();
        tabTitles.add(getString(R.string.title_discover));
        tabTitles.add(getString(R.string.title_nearby));

        fragments.clear();
        fragments.add(new RecommendFragment());
        fragments.add(new MessageFragment());

        // The adapter reads this fragment's tabTitles, context and viewPager, so the lists must
        // already be filled when it is created.
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new TabNavigatorAdapter(this));
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's page events to the indicator, so swipes move the tab highlight.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), getActivity(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(0);
        // Registers this fragment for page events. Its callbacks only write to the log.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selected style: black text at 1.5x scale. onTabUnselected must undo exactly these values.
        TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_text);
        // Colour is resolved through the fragment's context field each time a tab is selected.
        tv.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.black));
        tv.getText().toString();
        // Scales around the view's pivot, so the text grows in place and keeps its layout size.
        tv.setScaleX(1.5f);
        tv.setScaleY(1.5f);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Unselected style: 50% black at 1.0x scale. This returns the text to its unscaled size
        // after onTabSelected.
        TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_text);
        // Mirrors onTabSelected with half-transparent black instead of black.
        tv.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.black_alpha_50));
        tv.getText().toString();
        tv.setScaleX(1.0f);
        tv.setScaleY(1.0f);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll step during a swipe, so it logs many lines per page change.
        log("position="+position+",positionOffset="+positionOffset+",positionOffsetPixels="+positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        log("onPageSelected position="+position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStart() {
        super.onStart();


    }

}
