/*
 * Hosts the award screen: a coin balance read from preferences, a tip that opens TaskActivity, and
 * a ViewPager of three child fragments driven by a MagicIndicator tab strip. initViews finds the
 * views, builds the tabs and the pages, and loads the coin icon. initData attaches the tip click
 * and skips it when tipView is still null, so it only takes effect after initViews has run. The
 * balance comes from the "MY_AWARD" preference, defaulting to "0", and is set both in initViews
 * and in onResume. The TaskAwardView callbacks do nothing here; the child fragments show the award
 * lists.
 */
package app.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.spring.sunflower.bean.TaskAwardDailyBean;
import com.spring.sunflower.bean.TaskAwardSignBean;
import com.spring.sunflower.common.TaskActivity;

import java.util.ArrayList;
import java.util.List;

import app.im.PresenterFragment;
import app.im.BasePresenter;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import pg.meicao.yd.R;

/**
 * A simple {@link Fragment} subclass.
 */
public final class AwardFragment extends PresenterFragment implements TaskAwardView {

    public TextView tipView;
    public ImageView coinIcon;
    public TextView coinView;
    public MagicIndicator indicator;
    public ViewPager viewPager;
    /**
     * Three tab titles, in the same order as the three fragments added in initViews, so title and
     * page match by index.
     */
    public ArrayList<String> titles = CommonUtils.arrayListOf(new String[]{"每日任务", "新手任务", "每日签到"});
    public List<Fragment> fragments = new ArrayList<>();

    public AwardPagerAdapter pagerAdapter;


    public AwardFragment() {
    }

    /**
     * Static target of the tip click lambda; checkNotNullParameter throws if fragment is null,
     * reporting it under the name "this$0".
     */
    public static final void openTaskPage(AwardFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.navigateToActivity(TaskActivity.class);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        if (tipView != null) {
            tipView.setOnClickListener(view -> {
                openTaskPage(this, view);
            });
        }
    }

    @Override
    public void initViews() {
        // A gender of "1" (also the default) loads ic_money as the coin icon further down; any
        // other value loads ic_income_diamond.
        String gender = getPreference("GENDER", "1");
        coinIcon = rootView.findViewById(R.id.ivCoin);
        tipView = rootView.findViewById(R.id.tvTip);
        coinView = rootView.findViewById(R.id.tvCoin);
        if (coinView != null) {
            coinView.setText(getPreference("MY_AWARD", "0"));
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.rvRecyclerView);
        TextView textView = rootView.findViewById(R.id.tvDone);
        indicator = rootView.findViewById(R.id.magicIndicator);
        viewPager = rootView.findViewById(R.id.viewpager);
        fragments.add(new TaskAwardFragment());
        fragments.add(new NewbieAwardFragment());
        fragments.add(new SubAwardFragment());
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new TabNavigatorAdapter(this));
        indicator.setNavigator(commonNavigator);
        // Binding lets page swipes move the tab highlight; the tabs themselves come from
        // TabNavigatorAdapter.
        ViewPagerHelper.bind(indicator, viewPager);
        pagerAdapter = new AwardPagerAdapter(getChildFragmentManager(), titles, fragments);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            // A limit of 2 keeps both neighbours of any page alive, so with three pages every
            // child fragment stays created while the user switches tabs.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setCurrentItem(0);
        }

        Glide.with(context)
                .load(Intrinsics.areEqual("1", gender) ? R.drawable.ic_money : R.drawable.ic_income_diamond)
                .placeholder(R.drawable.ic_placeholder)
                .into(coinIcon);
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_award;
    }

    @Override
    public BasePresenter createPresenter() {
        return new TaskAwardPresenter(this);
    }

    @Override
    public void showNewbieAwards(List<TaskAwardDailyBean.DatasBean> awards) {
    }

    @Override
    public void showSignAwards(List<TaskAwardSignBean.DatasBean> awards) {
    }

    @Override
    public void showAwardList(List<TaskAwardDailyBean.DatasBean> awards) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is re-read on every resume, so a value written while another screen was in
        // front shows on return.
        if (coinView != null) {
            coinView.setText(getPreference("MY_AWARD", "0"));
        }
    }
}
