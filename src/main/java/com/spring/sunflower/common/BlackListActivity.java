/*
 * Shows the user's block list page by page and lets each entry be unblocked. initView loads page 1
 * for the stored USERID. Each pull-up raises page and asks for the next page, and showBlackList
 * appends whatever arrives. Tapping a row opens that member's profile. Tapping its btnChat child
 * sends a remove-block request and remembers the row in removePosition. onActionSuccess removes
 * that row and refreshes the empty-state view, while onActionFailed only clears the marker.
 */
package com.spring.sunflower.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.spring.sunflower.anchor.PersonalDetailActivity;
import com.spring.sunflower.bean.BlackListBean;

import java.util.ArrayList;
import java.util.List;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.wallet.BlackListAdapter;
import app.wallet.BlackListCallback;
import app.wallet.BlackListPresenter;
import app.wallet.BlackListView;

import pg.meicao.yd.R;

/**
 * Desc: 黑名单
 */
public class BlackListActivity extends PresenterActivity implements BlackListView, OnLoadMoreListener {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public TextView tvEmpty;

    public BlackListAdapter adapter;
    /**
     * Handed to the adapter when it is built. The click handlers index this list and
     * updateEmptyView reads its size, so they rely on it matching the rows the adapter shows.
     */
    public List<BlackListBean.DatasBean> dataList = new ArrayList<>();
    public String userId;
    /**
     * 1-based page number. onLoadMore raises it before each request, so the first pull-up asks for
     * page 2.
     */
    public int page = 1;
    /**
     * Row index waiting for an unblock result, where -1 means none is pending. Only one index is
     * kept, so a second tap before the first answer overwrites it.
     */
    public int removePosition = -1;

    @Override
    public BasePresenter createPresenter() {
        return new BlackListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView() {
        titleView.setText("黑名单");
        recyclerView = findViewById(R.id.rvRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvEmpty = findViewById(R.id.tvEmpty);

        adapter = new BlackListAdapter(R.layout.adapter_item_black_list, dataList);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        userId = getPreference("USERID", "");
        BlackListPresenter blackListPresenter = (BlackListPresenter) presenter;
        // The first load always asks for page 1; later pages come only from onLoadMore.
        blackListPresenter.loadBlackList(userId, String.valueOf(page));

        refreshLayout.setOnLoadMoreListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position from the adapter indexes dataList directly, which holds only while
                // both describe the same rows.
                BlackListBean.DatasBean dataBean = dataList.get(position);
                Intent intent = new Intent(BlackListActivity.this, PersonalDetailActivity.class);
                intent.putExtra("TARGET_ID", String.valueOf(dataBean.getBlackMemberId()));
                startActivity(intent);
            }
        });

        // Only views registered here are passed to the child-click listener below.
        adapter.addChildClickViewIds(R.id.btnChat);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                BlackListBean.DatasBean datasBean = dataList.get(position);
                BlackListPresenter blackListPresenter = (BlackListPresenter) presenter;
                String blackMemberId = datasBean.getBlackMemberId();
                blackListPresenter.subscribeRequest(blackListPresenter.repository.removeBlack(blackMemberId),
                        new BlackListCallback(blackListPresenter, blackListPresenter.view));
                // Recorded so that onActionSuccess knows which row to drop once the unblock
                // succeeds.
                removePosition = position;
            }
        });
    }

    @Override
    public void showBlackList(List<BlackListBean.DatasBean> datasBeanList) {
        // Appends rather than replaces, so each page is added after the rows already shown.
        adapter.addData(datasBeanList);
        updateEmptyView();

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        BlackListPresenter blackListPresenter = (BlackListPresenter) presenter;
        // Pre-increment: after page 2 has loaded, the next pull-up requests page 3.
        blackListPresenter.loadBlackList(userId, String.valueOf(++page));
    }

    // 解除拉黑失败
    @Override
    public void onActionFailed() {
        removePosition = -1;
    }

    // 解除拉黑成功，移除对应条目
    @Override
    public void onActionSuccess() {
        // A success with no pending row removes nothing, but the empty view is still refreshed.
        if (removePosition >= 0) {
            adapter.removeAt(removePosition);
            removePosition = -1;
            ToastUtils.showShort("解除成功");
        }
        updateEmptyView();
    }

    /**
     * Shows the list container while any row exists and the empty text otherwise. For example,
     * unblocking the last member switches the screen to tvEmpty.
     */
    public void updateEmptyView() {
        if (dataList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
