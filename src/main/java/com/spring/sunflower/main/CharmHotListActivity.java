/*
 * Shows a paged list of member entries with pull-to-refresh and pull-up loading, titled according
 * to the TYPE extra. initView asks CharmHotListPresenter for page 1. onRefresh and onLoadMore
 * reset or advance the shared pageNum before asking again, and showNearby uses that same pageNum
 * to decide whether the returned rows replace the list or extend it. Tapping a row opens
 * PersonalDetailActivity with that member's id.
 */
package com.spring.sunflower.main;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.spring.sunflower.anchor.PersonalDetailActivity;
import com.spring.sunflower.bean.NearbyBean;

import app.home.NearbyView;
import app.home.adapter.NearbyAdapter;
import app.home.presenter.CharmHotListPresenter;
import app.im.BasePresenter;
import app.im.PresenterActivity;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import pg.meicao.yd.R;

/**
 * @function 魅力榜 含每日推荐
 */
public class CharmHotListActivity extends PresenterActivity implements NearbyView, OnLoadMoreListener, OnRefreshListener {

    public TextView listTitleView;
    public NearbyAdapter adapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * This is the list handed to the adapter, and item clicks index into it by adapter position.
     */
    public List<NearbyBean.DatasBean> dataList = new ArrayList<>();
    /**
     * pageNum holds the page of the latest request. showNearby reads it to choose between
     * replacing and appending, so it must still hold the requested page when the rows arrive.
     */
    public int pageNum = 1;

    @Override
    public BasePresenter createPresenter() {
        return new CharmHotListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charm_hot_list;
    }

    @Override
    public void initView() {

        // TYPE 0, which is also the default when the extra is missing, titles the screen 魅力榜, and
        // any other value gives 每日推荐. Here the value affects only the title.
        int type = getIntent().getIntExtra("TYPE",0);

        listTitleView = findViewById(R.id.tvTitle);

        Log.e("msg","type:"+type);

        if (type == 0){
            listTitleView.setText("魅力榜");
        }else {
            listTitleView.setText("每日推荐");
        }

        //绑定刷新控件
        refreshLayout = findViewById(R.id.refreshLayout);
        //关联控件
        recyclerView = findViewById(R.id.rvRecyclerView);
        //设置布局及适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NearbyAdapter(R.layout.adapter_nearby, dataList);
        recyclerView.setAdapter(adapter);
        //集成刷新控件
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        //item点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                //获取数据
                NearbyBean.DatasBean data = dataList.get(position);

                Intent intent = new Intent(CharmHotListActivity.this, PersonalDetailActivity.class);
                // The member id is passed as a string extra under TARGET_ID.
                intent.putExtra("TARGET_ID", String.valueOf(data.getMemberId()));
                startActivity(intent);
            }
        });

        //加载数据
        ((CharmHotListPresenter) presenter).loadPage(1);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // A running refresh is closed before the next page is requested, so its indicator does not
        // stay up alongside load-more.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // Example: after the first page, two pull-ups move pageNum from 1 to 2 to 3 and request
        // pages 2 and 3, and showNearby appends each one.
        pageNum++;
        ((CharmHotListPresenter) presenter).loadPage(pageNum);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        // Resetting to 1 makes showNearby replace all rows instead of appending them.
        pageNum = 1;
        ((CharmHotListPresenter) presenter).loadPage(pageNum);
    }

    @Override
    public void showNearby(List<NearbyBean.DatasBean> dataBeans) {
        // With pageNum 1, which covers the first load and every refresh, the rows replace the
        // list. Any higher page is appended after the existing rows.
        if (pageNum == 1) {
            dataList.clear();
            adapter.setList(dataBeans);
        } else {
            adapter.addData(dataBeans);
        }
    }

    /**
     * An empty result changes nothing: rows from earlier pages stay on screen and no empty view is
     * shown.
     */
    @Override
    public void showEmptyNearby() {

    }

    @Override
    public void hideNearbyLoading() {
        // Both indicators are closed no matter which one was started.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

}
