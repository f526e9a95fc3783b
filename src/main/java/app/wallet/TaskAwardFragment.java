/*
 * Shows a paged, pull-to-refresh list of daily task awards loaded by TaskAwardPresenter. initViews
 * attaches TaskAwardAdapter and the refresh and load-more listeners, and initListeners asks for
 * page 1. pageIndex tells showAwardList whether a result replaces the rows or is appended to them.
 * showAwardsFailed passes pageIndex to CommonUtils.pageFailed and keeps the returned value as the
 * new page index. The newbie and sign award callbacks of TaskAwardView do nothing here.
 */
package app.wallet;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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

import pg.meicao.yd.R;

public final class TaskAwardFragment extends PresenterFragment implements TaskAwardView, OnLoadMoreListener, OnRefreshListener {

    // 显示空视图
    public LinearLayout emptyView;

    public SmartRefreshLayout refreshLayout; // 上拉刷新的layout

    public RecyclerView recyclerView;

    // 奖励列表适配器
    public TaskAwardAdapter awardAdapter;

    // 创建一个List数据结构用于存储数据并传给Adapter
    public List<TaskAwardDailyBean.DatasBean> awardList = new ArrayList<>();

    /**
     * Value 1 makes the next result replace the rows; any higher value makes it append.
     */
    public int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sub_award;
    }

    @Override
    public void initViews() {
        // 初始化视图
        emptyView = rootView.findViewById(R.id.llEmpty);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.rvRecyclerView);

        awardAdapter = new TaskAwardAdapter(R.layout.adapter_item_award, awardList);
        LinearLayoutManager viewManager = new LinearLayoutManager(context);

        // If the layout has no RecyclerView, the adapter is never attached, but the refresh
        // listeners below are still set.
        if (recyclerView != null) {
            // 给RecyclerView设置布局管理器
            recyclerView.setLayoutManager(viewManager);
            // 给RecyclerView设置Adapter
            recyclerView.setAdapter(awardAdapter);
        }

        // 设置刷新与加载更多监听
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        // Runs after initViews, so the first request always sends page 1.
        TaskAwardPresenter presenter = (TaskAwardPresenter) this.presenter;
        presenter.loadDailyAwards(String.valueOf(pageIndex));
    }

    @Override
    public BasePresenter createPresenter() {
        return new TaskAwardPresenter(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // Incremented before the request, so the next page number is sent and its result is
        // appended; showAwardsFailed takes it back if that page fails.
        pageIndex++;
        TaskAwardPresenter presenter = (TaskAwardPresenter) this.presenter;
        presenter.loadDailyAwards(String.valueOf(pageIndex));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Reset before the request, so the result replaces the rows instead of being appended.
        pageIndex = 1;
        TaskAwardPresenter presenter = (TaskAwardPresenter) this.presenter;
        presenter.loadDailyAwards(String.valueOf(pageIndex));
    }

    /**
     * This screen shows only the paged list, so the newbie and sign award results are ignored.
     */
    @Override
    public void showNewbieAwards(List<TaskAwardDailyBean.DatasBean> items) {
    }

    @Override
    public void showSignAwards(List<TaskAwardSignBean.DatasBean> items) {
    }

    @Override
    public void showAwardList(List<TaskAwardDailyBean.DatasBean> newData) {

        // A first page with zero items shows the empty view and hides the list, but leaves the
        // adapter's old rows in place.
        if (pageIndex == 1) {
            if (newData.isEmpty()) {
                // 处理加载内容为空的情况
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                awardAdapter.setList(newData);
            }
        } else {
            // 非第一页数据，直接添加到Adapter中
            awardAdapter.addData(newData);
        }
        // Whichever indicator is running is stopped, because one callback serves both refresh and
        // load-more.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showAwardsFailed() {
        // A failed later page is asked again on the next load-more.
        pageIndex = common.util.CommonUtils.pageFailed(refreshLayout, pageIndex);
    }
}
