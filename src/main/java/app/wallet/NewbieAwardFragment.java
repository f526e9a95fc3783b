/*
 * TaskAwardPresenter.loadNewbieAwards fetches the page held in page. The first request goes out in
 * initListeners, refresh resets to 1, and load-more increments first. showNewbieAwards replaces
 * the adapter contents on page 1, appends on later pages, and then ends whichever refresh or
 * load-more animation is running. showAwardsFailed lets CommonUtils.pageFailed decide the page to
 * keep after a failure. The adapter is built in initViews over the awards list, so initViews must
 * run before any response arrives.
 */
package app.wallet;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.spring.sunflower.bean.TaskAwardDailyBean;
import com.spring.sunflower.bean.TaskAwardSignBean;

import java.util.ArrayList;
import java.util.List;

import app.im.PresenterFragment;
import app.im.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

import pg.meicao.yd.R;

/**
 * Pages through newbie task awards with pull-to-refresh and load-more; results arrive through
 * showNewbieAwards.
 */
public final class NewbieAwardFragment extends PresenterFragment implements TaskAwardView, OnLoadMoreListener, OnRefreshListener {

    public LinearLayout emptyView;

    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public List<TaskAwardDailyBean.DatasBean> awards = new ArrayList<>();

    /**
     * One-based page number, starting at 1.
     */
    public int page = 1;
    public TaskAwardAdapter adapter;

    @Override
    public void initViews() {
        emptyView = rootView.findViewById(R.id.llEmpty);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.rvRecyclerView);
        adapter = new TaskAwardAdapter(R.layout.adapter_item_award, awards);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // A missing RecyclerView is tolerated, while a missing refresh layout makes checkNotNull
        // throw a NullPointerException below.
        RecyclerView recyclerView2 = recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(linearLayoutManager);
            recyclerView2.setAdapter(adapter);
        }
        SmartRefreshLayout smartRefreshLayout = refreshLayout;
        Intrinsics.checkNotNull(smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        SmartRefreshLayout smartRefreshLayout2 = refreshLayout;
        Intrinsics.checkNotNull(smartRefreshLayout2);
        smartRefreshLayout2.setOnLoadMoreListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new TaskAwardPresenter(this);
    }

    /**
     * Sends the first request with the current page, which is 1 unless a refresh or load-more ran
     * earlier.
     */
    @Override
    public void initListeners() {
        ((TaskAwardPresenter) presenter).loadNewbieAwards(String.valueOf(page));
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sub_award;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // Incremented before the request so the response is appended; showAwardsFailed takes it
        // back if that page fails.
        ++page;
        ((TaskAwardPresenter) presenter).loadNewbieAwards(String.valueOf(page));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // Back to 1 so showNewbieAwards replaces the list rather than appending.
        page = 1;
        ((TaskAwardPresenter) presenter).loadNewbieAwards(String.valueOf(page));
    }

    /**
     * Not used here; the newbie load delivers results through showNewbieAwards.
     */
    @Override
    public void showAwardList(List<TaskAwardDailyBean.DatasBean> awards) {
    }

    @Override
    public void showNewbieAwards(List<TaskAwardDailyBean.DatasBean> awards) {
        List list = awards;
        boolean empty = false;
        // True for both a null list and a list with zero entries.
        boolean isEmpty = list == null || list.isEmpty();

        // Page 1 examples: 3 entries hide the empty view, show the list and set the adapter to
        // those 3; a null or empty list shows the empty view, hides the refresh layout and leaves
        // the adapter unchanged.
        if (page == 1) {
            if (!isEmpty) {
                // empty is set only when the page has entries, and it selects the branch that
                // shows the list.
                empty = true;
            }
            if (empty) {
                LinearLayout linearLayout = emptyView;
                Intrinsics.checkNotNull(linearLayout);
                linearLayout.setVisibility(View.GONE);
                SmartRefreshLayout smartRefreshLayout = refreshLayout;
                Intrinsics.checkNotNull(smartRefreshLayout);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                TaskAwardAdapter adapter = this.adapter;
                Intrinsics.checkNotNull(adapter);
                adapter.setList(awards);
            } else {
                LinearLayout linearLayout = emptyView;
                Intrinsics.checkNotNull(linearLayout);
                linearLayout.setVisibility(View.VISIBLE);
                SmartRefreshLayout smartRefreshLayout = refreshLayout;
                Intrinsics.checkNotNull(smartRefreshLayout);
                smartRefreshLayout.setVisibility(View.GONE);
            }
        } else {
            TaskAwardAdapter adapter = this.adapter;
            Intrinsics.checkNotNull(adapter);
            // On later pages a null list counts as a failed page, while on page 1 a null list
            // shows the empty view.
            if (awards == null) {
                showAwardsFailed();
                return;
            }
            // An empty later page adds nothing but still reaches the animation handling below.
            adapter.addData(awards);
        }
        // Both animations are checked because this callback answers refresh and load-more alike;
        // the null later-page case returns earlier and leaves this to showAwardsFailed.
        SmartRefreshLayout smartRefreshLayout = refreshLayout;
        Intrinsics.checkNotNull(smartRefreshLayout);
        if (smartRefreshLayout.isLoading()) {
            SmartRefreshLayout smartRefreshLayout2 = refreshLayout;
            Intrinsics.checkNotNull(smartRefreshLayout2);
            smartRefreshLayout2.finishLoadMore();
        }
        SmartRefreshLayout smartRefreshLayout3 = refreshLayout;
        Intrinsics.checkNotNull(smartRefreshLayout3);
        if (smartRefreshLayout3.isRefreshing()) {
            SmartRefreshLayout smartRefreshLayout4 = refreshLayout;
            Intrinsics.checkNotNull(smartRefreshLayout4);
            smartRefreshLayout4.finishRefresh();
        }
    }

    @Override
    public void showSignAwards(List<TaskAwardSignBean.DatasBean> awards) {
    }

    /**
     * pageFailed receives the refresh layout and the current page, and its return value becomes
     * the new page.
     */
    @Override
    public void showAwardsFailed() {
        // A failed later page is asked again on the next load-more.
        page = common.util.CommonUtils.pageFailed(refreshLayout, page);
    }
}
