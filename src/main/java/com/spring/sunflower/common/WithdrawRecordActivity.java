/*
 * Lists the user's withdrawal records with pull-to-refresh and pull-up paging. initView binds the
 * views and an adapter, registers this activity as both the refresh and the load-more listener,
 * and asks WithdrawPresenter for page 1. The presenter replies through showWithdrawRecords or
 * showWithdrawRecordsFailed. The shared page field tells those callbacks whether a reply replaces
 * the rows or extends them, so it has to be set before every request.
 */
package com.spring.sunflower.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.spring.sunflower.bean.WithdrawRecordBean;

import java.util.ArrayList;
import java.util.List;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.wallet.WithdrawPresenter;
import app.wallet.WithdrawRecordAdapter;
import app.wallet.WithdrawView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import pg.meicao.yd.R;

/**
 * Paged withdrawal history. onRefresh reloads from page 1 and onLoadMore requests the next page.
 */
public final class WithdrawRecordActivity extends PresenterActivity implements WithdrawView, OnRefreshListener, OnLoadMoreListener {
	
	public LinearLayout emptyLayout;
	public SmartRefreshLayout refreshLayout;
	public RecyclerView recyclerView;
	
	/**
	 * List handed to the adapter when it is built; rows arrive afterwards through adapter.setList
	 * and addData.
	 */
	public List<WithdrawRecordBean.DatasBean> records = new ArrayList<>();
	public WithdrawRecordAdapter adapter;
	/**
	 * 1-based number of the page most recently requested.
	 */
	public int page = 1;

	@Override
	public void initView() {
		titleView.setText("账单明细");
		emptyLayout = findViewById(R.id.llEmpty);
		refreshLayout = findViewById(R.id.refreshLayout);
		recyclerView = findViewById(R.id.rvRecyclerView);
		
		adapter = new WithdrawRecordAdapter(R.layout.adapter_item_award, records);
		
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        
        ((WithdrawPresenter)presenter).loadWithdraws(String.valueOf(page));
	}
	
	
	@Override
	public void showWithdrawRecords(List<WithdrawRecordBean.DatasBean> data) {
		
		// Only page 1 chooses between the empty view and the list. A later page is always
		// appended, so an empty page 3 adds nothing and leaves the shown rows in place.
		if (page == 1) {
			if (data.isEmpty()) {
				emptyLayout.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}
			else {
				emptyLayout.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
				adapter.setList(data);
			}
		}
		else {
			adapter.addData(data);
		}
		
		// Stops whichever indicator started this request. The load started from initView triggered
		// neither gesture, so both checks are false on that first reply.
		if (refreshLayout.isRefreshing()) {
			refreshLayout.finishRefresh();
		}
		if (refreshLayout.isLoading()) {
			refreshLayout.finishLoadMore();
		}
		
	}


	@Override
	public void showWithdrawRecordsFailed() {
		// A failed later page is asked again on the next pull-up.
		page = common.util.CommonUtils.pageFailed(refreshLayout, page);
	}


	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// Resetting the page before the request sends the reply down the page-1 branch, which
		// replaces the rows instead of appending to them.
		page = 1;
		 ((WithdrawPresenter)presenter).loadWithdraws(String.valueOf(page));
	}


	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		// The counter advances before the request; showWithdrawRecordsFailed rolls it back if
		// that page fails, and it stays advanced if the page comes back empty.
		page++;
		 ((WithdrawPresenter)presenter).loadWithdraws(String.valueOf(page));
	}


	@Override
	public BasePresenter createPresenter() {
		// initView and both listeners cast presenter to WithdrawPresenter, so any other type
		// returned here would fail at the first cast.
		return new WithdrawPresenter(this);
	}


	@Override
	public int getLayoutId() {
		// This layout is shared with CallRecordActivity and must contain the llEmpty,
		// refreshLayout and rvRecyclerView ids that initView looks up.
		return R.layout.activity_bill_detail;
	}
}
