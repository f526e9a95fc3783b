/*
 * Lists sign-in awards page by page, with pull-to-refresh and load-more. initListeners asks
 * TaskAwardPresenter for page 1. showSignAwards replaces the list for page 1 and appends for later
 * pages, then ends whichever refresh or load indicator is running. onLoadMore advances page before
 * fetching, onRefresh resets it to 1, and showAwardsFailed passes the page through
 * CommonUtils.pageFailed. The other TaskAwardView callbacks are empty.
 */
package app.wallet;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.spring.sunflower.bean.TaskAwardDailyBean;
import com.spring.sunflower.bean.TaskAwardSignBean;

import java.util.ArrayList;
import java.util.List;

import app.im.PresenterFragment;
import app.im.BasePresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import pg.meicao.yd.R;

public final class SubAwardFragment extends PresenterFragment implements TaskAwardView, OnLoadMoreListener, OnRefreshListener {
    public List<TaskAwardSignBean.DatasBean> awards = new ArrayList<>();
    public SignAwardAdapter adapter;
    /**
     * This value decides whether showSignAwards replaces or appends, so it must match the page
     * most recently requested.
     */
    public int page = 1;


    public LinearLayout emptyView;

    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_sub_award;
    }

    @Override
    public void initViews() {
        emptyView = rootView.findViewById(R.id.llEmpty);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.rvRecyclerView);
        // The adapter wraps awards from the start, and later updates go through setList and
        // addData.
        adapter = new SignAwardAdapter(R.layout.adapter_item_award, awards);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        }
        //注册刷新与加载监听
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initListeners() {
        ((TaskAwardPresenter) presenter).loadSignAwards(String.valueOf(page));
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return new TaskAwardPresenter(this);
    }

    @Override
    public void showSignAwards(List<TaskAwardSignBean.DatasBean> data) {
        // The first page replaces the whole list. When page 1 is null or empty, the empty view is
        // shown and the refresh layout is hidden.
        if (page == 1) {
            boolean flag = (data == null || data.isEmpty());
            if (flag) {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                adapter.setList(data);
            }
        } else {
            // Later pages are appended to what is already shown; a null list counts as a failed
            // page.
            if (data == null) {
                showAwardsFailed();
                return;
            }
            adapter.addData(data);
        }
        // Both indicators are checked, because this method answers either a refresh or a
        // load-more. The early return for a failed later page skips this step.
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
    }

    @Override
    public void showNewbieAwards(List<TaskAwardDailyBean.DatasBean> data) {

    }


    @Override
    public void showAwardList(List<TaskAwardDailyBean.DatasBean> data) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request, so the next page is fetched; showAwardsFailed takes it
        // back if that page fails.
        page++;
        ((TaskAwardPresenter) presenter).loadSignAwards(String.valueOf(page));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the reply replace the list. For example, after two load-mores page
        // is 3, and a refresh sets it back to 1.
        page = 1;
        ((TaskAwardPresenter) presenter).loadSignAwards(String.valueOf(page));
    }

    @Override
    public void showAwardsFailed() {
        // A failed later page is asked again on the next load-more.
        page = common.util.CommonUtils.pageFailed(refreshLayout, page);
    }
}
