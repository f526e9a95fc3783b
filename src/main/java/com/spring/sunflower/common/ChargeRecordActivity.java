/*
 * Lists the user's recharge records with pull-to-refresh and pull-up paging. initView reads USERID
 * and loads page 1. onRefresh resets page to 1 and reloads, and onLoadMore asks for the next page.
 * showBillList reads page to decide whether to replace the rows, showing the empty layout for an
 * empty first page, or to append them. It then stops whichever refresh or load animation is
 * running. On a failed request, showBillListFailed lets a shared helper adjust page.
 */
package com.spring.sunflower.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.spring.sunflower.bean.BillListBean;

import java.util.ArrayList;
import java.util.List;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.wallet.BillListPresenter;
import app.wallet.BillListView;
import app.wallet.RechargeAdapter;

import pg.meicao.yd.R;

/**
 * Desc: 充值记录
 */
public final class ChargeRecordActivity extends PresenterActivity implements BillListView, OnRefreshListener, OnLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;


    /**
     * Handed to the adapter. First-page results replace its rows through setList, and later pages
     * are appended.
     */
    public List<BillListBean.Data> dataList = new ArrayList<>();
    public RechargeAdapter adapter;
    /**
     * Current 1-based page. It must equal the page last requested, because showBillList reads it
     * to choose between replacing and appending.
     */
    public int page = 1;
    public String userId = "";

    @Override
    public void initView() {
        userId = getPreference("USERID", "");


        titleView.setText("充值记录");
        emptyLayout = findViewById(R.id.llEmpty);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rvRecyclerView);

        adapter = new RechargeAdapter(R.layout.adapter_item_award, dataList);

        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // 拉取账单列表
        BillListPresenter billListPresenter = (BillListPresenter) presenter;
        billListPresenter.loadBills(userId, String.valueOf(page));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    public BasePresenter createPresenter() {
        return new BillListPresenter(this);
    }

    @Override
    public void showBillList(List<BillListBean.Data> dataList) {
        // This tests the field page, not the result; inside this method the parameter dataList
        // shadows the field of the same name.
        if (page == 1) {
            // Only an empty first page shows the empty layout; an empty later page simply appends
            // nothing.
            if (dataList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                adapter.setList(dataList);
            }
        } else {
            adapter.addData(dataList);
        }
        // One method answers both refresh and load-more requests, so both animations are checked
        // and stopped.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public void showBillListFailed() {
        // A failed later page is asked again on the next pull-up.
        page = common.util.CommonUtils.pageFailed(refreshLayout, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before the request so that showBillList treats the answer as page 1 and replaces
        // the rows instead of appending.
        page = 1;
        BillListPresenter billListPresenter = (BillListPresenter) presenter;
        billListPresenter.loadBills(userId, String.valueOf(1));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        BillListPresenter billListPresenter = (BillListPresenter) presenter;
        billListPresenter.loadBills(userId, String.valueOf(++page));
    }


}
