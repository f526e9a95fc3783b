/*
 * Shows the signed-in user's avatar, three visitor counters and a paged list of visitors, with
 * pull-to-refresh and load-more handled through LatestVisitorPresenter. initView wires the views,
 * then sends the counter request and the first list request. The presenter answers through
 * showVisitorNum and showVisitors. pageNum is the shared state: onRefresh resets it to 1,
 * onLoadMore raises it before asking, and showVisitors reads it when a page lands to decide
 * whether to replace or append. Tapping a row opens PersonalDetailActivity for that visitor's
 * member id.
 */
package com.spring.sunflower.conversation;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.spring.sunflower.anchor.PersonalDetailActivity;
import com.spring.sunflower.bean.LatestVisitorBean;
import com.spring.sunflower.bean.LatestVisitorNumBean;

import java.util.ArrayList;
import java.util.List;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.chat.view.LatestVisitorPresenter;
import app.chat.view.LatestVisitorView;
import app.chat.view.VisitorAdapter;
import app.chat.view.VisitorCallback;
import app.net.ApiClient;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import pg.meicao.yd.R;

/**
 * This activity acts as the presenter's view and as the refresh and load-more listener, so the
 * presenter and the SmartRefreshLayout both call back into this one instance.
 */
public final class LatestVisitorActivity extends PresenterActivity implements LatestVisitorView, OnRefreshListener, OnLoadMoreListener {

    public RecyclerView recyclerView;
    public TextView todayVisitorView;
    public TextView totalCountView;
    public TextView yesterdayVisitorView;
    public RoundedImageView avatarView;
    public VisitorAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Number of the page last requested, starting at 1; it is sent to the server as a string.
     */
    public int pageNum = 1;
    /**
     * Backing list given to VisitorAdapter at construction; onAdapterItemClick looks up the tapped
     * visitor here by adapter position.
     */
    public List<LatestVisitorBean.DatasBean> mData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_latest_visitor;
    }

    @Override
    public BasePresenter createPresenter() {
        return new LatestVisitorPresenter(this);
    }

    @Override
    public void initView() {
        // The avatar URL comes from the PHOTO preference, and Glide shows ic_placeholder in
        // rivAvatar while it loads.
        String photo = getPreference("PHOTO", "");
        this.titleView.setText("最近访客");
        this.recyclerView = findViewById(R.id.rvRecyclerView);
        this.todayVisitorView = findViewById(R.id.tvTodayVisitor);
        this.totalCountView = findViewById(R.id.tvVisitorTotal);
        this.yesterdayVisitorView = findViewById(R.id.tvYesterdayVisitor);
        this.avatarView = findViewById(R.id.rivAvatar);
        this.refreshLayout = findViewById(R.id.refreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new VisitorAdapter(R.layout.adapter_item_visitor, this.mData);
        recyclerView.setAdapter(this.adapter);
        Glide.with(this).load(photo).placeholder(R.drawable.ic_placeholder).into(this.avatarView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Request the visitor counters
        LatestVisitorPresenter latestVisitorPresenter = (LatestVisitorPresenter) this.presenter;
        // The counter request goes through subscribeRequest with a VisitorCallback bound to the
        // presenter. The list request for page 1 is sent right after it, without waiting for the
        // counters.
        latestVisitorPresenter.subscribeRequest(ApiClient.getInstance().getApiService().getLatestVisitorNum(),
                new VisitorCallback(latestVisitorPresenter));
        ((LatestVisitorPresenter) this.presenter).getVisitorList(String.valueOf(this.pageNum), "kwd");
        adapter.addChildClickViewIds(R.id.rivAvatar);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> clickedAdapter, View view, int position) {
                onAdapterItemClick(LatestVisitorActivity.this, clickedAdapter, view, position);
            }
        });
    }

    /**
     * Called by the item click listener. It takes the visitor at position from mData and passes
     * its memberId, turned into a string, to PersonalDetailActivity as TARGET_ID.
     */
    public static final void onAdapterItemClick(LatestVisitorActivity latestVisitorActivity, com.chad.library.adapter.base.BaseQuickAdapter<?, ?> clickedAdapter, View view, int position) {
        LatestVisitorBean.DatasBean datasBean = latestVisitorActivity.mData.get(position);
        Intent intent = new Intent(latestVisitorActivity, PersonalDetailActivity.class);
        intent.putExtra("TARGET_ID", datasBean.getMemberId().toString());
        latestVisitorActivity.startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        LatestVisitorPresenter latestVisitorPresenter = (LatestVisitorPresenter) this.presenter;
        // The counter is raised before the request goes out, so showVisitors sees the new value.
        // Example: after the first page pageNum is 1, so this asks for page 2, stores 2, and the
        // result is appended with addData.
        int nextPage = this.pageNum + 1;
        this.pageNum = nextPage;
        latestVisitorPresenter.getVisitorList(String.valueOf(nextPage), "kwd");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 before requesting, so the arriving list goes through setList rather than addData.
        this.pageNum = 1;
        ((LatestVisitorPresenter) this.presenter).getVisitorList(String.valueOf(1), "kwd");
    }

    @Override
    public void showVisitors(List<? extends LatestVisitorBean.DatasBean> list) {
        // Decided by pageNum when the response arrives: page 1 goes to setList, any later page to addData.
        if (this.pageNum == 1) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
        // Only the indicator that is actually running gets closed, so one method serves the first
        // load, refresh and load-more.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showVisitorNum(LatestVisitorNumBean.DatasBean datasBean) {
        // Each counter is written only if its TextView was found. The three values come straight
        // from the counters bean the presenter delivers.
        TextView textView = this.totalCountView;
        if (textView != null) {
            textView.setText(datasBean.getTotalCount());
        }
        TextView textView2 = this.yesterdayVisitorView;
        if (textView2 != null) {
            textView2.setText(datasBean.getYesterdayCount());
        }
        TextView textView3 = this.todayVisitorView;
        if (textView3 != null) {
            textView3.setText(datasBean.getTodayCount());
        }

    }
}
