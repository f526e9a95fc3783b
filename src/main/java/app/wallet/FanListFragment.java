/*
 * Shows a paged, pull-to-refresh list of fans and lets the user follow or unfollow each one
 * through FansPresenter. initViews wires the adapter, reads the user id from preferences and
 * handles taps on an item's cover or action button. initData registers the refresh and load-more
 * listeners, and initListeners asks for the first page. pageIndex decides whether showFans
 * replaces the rows or appends to them. A follow request records the tapped row and its direction
 * in clickedPosition and isUnfollowing. showSuccess reads both to update that row's favorite flag,
 * and both result callbacks reset the position to -1.
 */
package app.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.spring.sunflower.anchor.PersonalDetailActivity;
import com.spring.sunflower.bean.FansBean;

import java.util.ArrayList;
import java.util.List;

import app.im.PresenterFragment;
import app.im.BasePresenter;

import pg.meicao.yd.R;

public class FanListFragment extends PresenterFragment implements FansView, OnRefreshListener, OnLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;

    /**
     * Value 1 means the next result replaces the list. Load-more raises it before asking and
     * refresh sets it back to 1.
     */
    public int pageIndex = 1;                          // 页码
    public List<FansBean.DatasBean> fansList = new ArrayList<>();  // 列表信息
    public FansAdapter fansAdapter;                 // Recyclerview Adapter
    public String userId;                              // 我的id
    /**
     * Sent unchanged with every loadFans request.
     */
    public String fansType = "2";                      // 列表类型

    /**
     * Set before each follow request so that showSuccess knows which flag value the server now
     * holds.
     */
    public boolean isUnfollowing = false;              // 是否为取消关注
    /**
     * Row of the follow request in flight; -1 when none is pending.
     */
    public int clickedPosition = -1;                   // 监听的位置

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fans;
    }

    @Override
    public BasePresenter createPresenter() {
        return new FansPresenter(this);
    }

    @Override
    public void initViews() {

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.rvRecyclerView);
        emptyView = rootView.findViewById(R.id.llEmpty);

        // 创建Adapter
        fansAdapter = new FansAdapter(R.layout.adapter_item_fans, fansList);
        // 创建线性布局
        LinearLayoutManager viewManager = new LinearLayoutManager(context);
        // 给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(viewManager);
        // 给RecyclerView设置Adapter
        recyclerView.setAdapter(fansAdapter);
        // 获取sp存的数据
        userId = getPreference("USERID", "");
        // 给RecyclerView的item中某个具体的子view设置点击事件
        fansAdapter.addChildClickViewIds(
                R.id.ivCover,
                R.id.btnAction
        );

        fansAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The adapter reports the row position, so the bean is read from the backing list
                // at that index.
                FansBean.DatasBean bean = fansList.get(position);
                FansPresenter fansPresenter;

                switch (view.getId()) {
                    case R.id.ivCover:
                        // 点击头像事件，（跳转到【他人详情】个人主页）
                        Intent intent = new Intent(getActivity(), PersonalDetailActivity.class);
                        // The member id is passed as a string extra under "TARGET_ID" for the
                        // detail screen to read.
                        intent.putExtra("TARGET_ID", String.valueOf(bean.getMemberId()));
                        startActivity(intent);
                        break;
                    case R.id.btnAction: // 关注 / 取消 关注
                        // Remembered because the presenter's callback carries no position.
                        clickedPosition = position;
                        // A flag of "1" means this fan is already followed, so the request sends
                        // "0" to unfollow; any other value sends "1" to follow.
                        if (bean.getIsFavorite().equals("1")) {
                            isUnfollowing = true;
                            fansPresenter = (FansPresenter) presenter;
                            fansPresenter.followUser(bean.getMemberId(), "0");
                        } else {
                            isUnfollowing = false;
                            fansPresenter = (FansPresenter) presenter;
                            fansPresenter.followUser(bean.getMemberId(), "1");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
        // Listeners are attached here, after initViews has found refreshLayout.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initListeners() {
        FansPresenter presenter = (FansPresenter) this.presenter;
        // The first request always carries pageIndex 1, because nothing has changed it yet.
        presenter.loadFans(userId, String.valueOf(pageIndex), fansType);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        FansPresenter presenter = (FansPresenter) this.presenter;
        presenter.loadFans(userId, String.valueOf(pageIndex), fansType);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request, so page 2 is asked for after page 1 and its result is
        // appended.
        pageIndex++;
        FansPresenter presenter = (FansPresenter) this.presenter;
        presenter.loadFans(userId, String.valueOf(pageIndex), fansType);
    }

    @Override
    public void showFans(List<FansBean.DatasBean> items) {

        // Every item in this list is marked as a fan before it is shown, whichever page it came
        // from.
        for (FansBean.DatasBean item : items) {
            item.setFans(true);
        }

        // 获取条目列表信息成功
        if (pageIndex == 1) {
            // 刷新
            if (items.size() > 0) {
                // A non-empty first page replaces the adapter's rows and hides the empty view.
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                fansAdapter.setList(items);
            } else {
                // With zero items on page 1, the empty view is shown and the list is hidden, but
                // the adapter keeps its old rows.
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        } else {
            // 加载更多
            fansAdapter.addData(items);
        }
        // Only the indicator that is running is stopped, so one callback serves both refresh and
        // load-more.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showSuccess() {

        String isFavorite;
        // The flag stored is the opposite of what the row had when it was tapped: unfollowing
        // stores "0" and following stores "1".
        if (isUnfollowing) {
            isFavorite = "0";
        } else {
            isFavorite = "1";
        }

        // 设置数据信息
        fansList.get(clickedPosition).setIsFavorite(isFavorite);
        // 刷新适配器
        fansAdapter.notifyDataSetChanged();
        // 更新状态
        clickedPosition = -1;
    }

    @Override
    public void showFailure() {

        // 更新状态
        clickedPosition = -1;
    }

}
