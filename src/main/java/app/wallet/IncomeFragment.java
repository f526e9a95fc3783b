/*
 * Builds the income screen: a tab strip over a ViewPager of three IncomeListFragment pages (gift,
 * chat and video call) and a coin label. The coin label reads the MY_INCOME preference, which
 * RechargeFragment.showAccount writes. The label is read again in onResume, so a value stored
 * while this screen was hidden shows on return. The TaskAwardView callbacks from
 * TaskAwardPresenter are left empty here. Tapping the tip label opens the withdraw screen.
 */
package app.wallet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.spring.sunflower.bean.TaskAwardDailyBean;
import com.spring.sunflower.bean.TaskAwardSignBean;
import com.spring.sunflower.common.WithDrawActivity;

import java.util.ArrayList;
import java.util.List;

import app.im.PresenterFragment;
import app.im.BasePresenter;
import common.util.CommonUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import pg.meicao.yd.R;

public final class IncomeFragment extends PresenterFragment implements TaskAwardView {
    /**
     * The tab titles must stay in the same order as the pages added to fragments in initViews,
     * because both lists go to AwardPagerAdapter together and are matched by position.
     */
    public ArrayList<String> titles = CommonUtils.arrayListOf(new String[]{"礼物", "私信", "视频通话"});
    public AwardPagerAdapter pagerAdapter;
    public List<Fragment> fragments = new ArrayList<>();

    public TextView tipView;

    public TextView coinView;

    public MagicIndicator magicIndicator;
    public ViewPager viewPager;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_income;
    }

    @Override
    public void initViews() {
        tipView = rootView.findViewById(R.id.tvTip);
        coinView = rootView.findViewById(R.id.tvCoin);
        if (coinView != null) {
            // Shows "0" until a MY_INCOME value has been stored.
            coinView.setText(getPreference("MY_INCOME", "0"));
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.rvRecyclerView);
        TextView doneView = rootView.findViewById(R.id.tvDone);

        magicIndicator = rootView.findViewById(R.id.magicIndicator);
        viewPager = rootView.findViewById(R.id.viewpager);

        //init data
        Bundle giftBundle = new Bundle();
        // The three pages differ only in the "type" argument ("gift", "chat" or "videoChat") that
        // each IncomeListFragment receives.
        giftBundle.putString("type", "gift");
        Fragment giftFragment = new IncomeListFragment();
        giftFragment.setArguments(giftBundle);
        fragments.add(giftFragment);
        Bundle chatBundle = new Bundle();
        chatBundle.putString("type", "chat");
        Fragment chatFragment = new IncomeListFragment();
        chatFragment.setArguments(chatBundle);
        fragments.add(chatFragment);
        Bundle videoChatBundle = new Bundle();
        videoChatBundle.putString("type", "videoChat");
        Fragment videoChatFragment = new IncomeListFragment();
        videoChatFragment.setArguments(videoChatBundle);
        fragments.add(videoChatFragment);

        //创建导航器对象
        CommonNavigator commonNavigator = new CommonNavigator(context);
        //设置navigator中item的内容
        commonNavigator.setAdapter(new TabAdapter(this));
        //将navigator设置到MagicIndicator上
        magicIndicator.setNavigator(commonNavigator);
        //绑定MagicIndicator和viewPager
        ViewPagerHelper.bind(magicIndicator, viewPager);
        //设置viewPager适配器
        pagerAdapter = new AwardPagerAdapter(getChildFragmentManager(), titles, fragments);
        // The pager adapter is set only when the pager view exists, and the first tab (gift) is
        // selected.
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            //设置viewPager预载的页面个数
            viewPager.setOffscreenPageLimit(0);
            //设置viewPager当前出现的页面的index
            viewPager.setCurrentItem(0);
        }

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        if (tipView != null) {
            // The tip label is wired in initData, not initViews, so the click handler is attached
            // on the data step.
            tipView.setOnClickListener(v -> navigateToActivity(WithDrawActivity.class));
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return new TaskAwardPresenter(this);
    }

    @Override
    public void showNewbieAwards(List<TaskAwardDailyBean.DatasBean> data) {

    }

    @Override
    public void showSignAwards(List<TaskAwardSignBean.DatasBean> data) {

    }

    @Override
    public void showAwardList(List<TaskAwardDailyBean.DatasBean> data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (coinView != null) {
            // Reloaded on every resume, so an income figure written by RechargeFragment while away
            // is shown.
            coinView.setText(getPreference("MY_INCOME", "0"));
        }
    }
}
