/*
 * Shows a paged list of bill entries with pull-to-refresh and load-more. pageNo is shared state:
 * initView and onRefresh request page 1, and onLoadMore advances it and requests the next page.
 * The presenter delivers each page to showBills. Page 1 replaces the list or shows the empty
 * layout; later pages are appended. Any active refresh or load animation is then stopped.
 */
package com.spring.sunflower.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.spring.sunflower.bean.BillBean;

import java.util.ArrayList;
import java.util.List;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.wallet.BillAdapter;
import app.wallet.BillPresenter;
import app.wallet.BillView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import pg.meicao.yd.R;

public final class BillDetailActivity extends PresenterActivity implements
        BillView, OnRefreshListener, OnLoadMoreListener {
    // 账单对象
    public List<BillBean.DatasBean> bills = new ArrayList<>();
    // ui布局相关
    public SmartRefreshLayout refreshLayout;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;
    public BillAdapter adapter;
    /**
     * One-based page number, passed to the presenter as a string.
     */
    public int pageNo = 1;

    @Override
    public int getLayoutId() { return R.layout.activity_bill_detail; }

    @Override
    public BasePresenter createPresenter() { return new BillPresenter(this); }

    @Override
    public void initView() {
        titleView.setText("账单明细");
        // 获取布局对象
        emptyLayout = findViewById(R.id.llEmpty);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rvRecyclerView);
        // The adapter starts with this empty list; pages arrive later through setList or addData.
        adapter = new BillAdapter(R.layout.adapter_item_award, bills);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // 刷新、加载事件
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // 加载数据
        ((BillPresenter) presenter).loadBills(String.valueOf(pageNo));
    }

    @Override
    public void showBills(List<BillBean.DatasBean> bills) {
        // 第一页
        if (pageNo == 1) {
            // 如果数据列表为空
            if (bills.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                adapter.setList(bills);
            }
        } else {
            // Later pages are appended even when empty, and pageNo is not rolled back in that
            // case.
            adapter.addData(bills);
        }
        // 结束刷新、加载状态
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        ((BillPresenter) presenter).loadBills(String.valueOf(pageNo));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; example: after pages 1 and 2, pageNo becomes 3 and "3"
        // is requested.
        pageNo += 1;
        ((BillPresenter) presenter).loadBills(String.valueOf(pageNo));
    }
}
