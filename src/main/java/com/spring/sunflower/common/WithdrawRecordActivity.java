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

import k.s.a.b.d.a.f;
import k.s.a.b.d.d.e;
import k.s.a.b.d.d.g_2;

import pg.meicao.yd.R;

/**
 * Paged withdrawal history. e0 reloads from page 1 and J0 requests the next page.
 */
public final class WithdrawRecordActivity extends PresenterActivity implements WithdrawView, g_2, e {
	
	public LinearLayout emptyLayout;
	public SmartRefreshLayout refreshLayout;
	public RecyclerView recyclerView;
	
	public List<WithdrawRecordBean.DatasBean> records = new ArrayList<>();
	public WithdrawRecordAdapter adapter;
	public int page = 1;

	@Override
	public void initView() {
		tvTitle.setText("账单明细");
		emptyLayout = findViewById(R.id.llEmpty);
		refreshLayout = findViewById(R.id.refreshLayout);
		recyclerView = findViewById(R.id.rvRecyclerView);
		
		adapter = new WithdrawRecordAdapter(R.layout.adapter_item_award, records);
		
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        refreshLayout.f0 = this;
        refreshLayout.B(this);
        
        ((WithdrawPresenter)presenter).loadWithdraws(String.valueOf(page));
	}
	
	
	@Override
	public void showWithdrawRecords(List<WithdrawRecordBean.DatasBean> data) {
		
		// Only page 1 chooses between the empty view and the list. An empty first page hides the
		// refresh layout itself.
		if (page == 1) {
			if (data.isEmpty()) {
				emptyLayout.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}
			else {
				emptyLayout.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
				adapter.r(data);
			}
		}
		else {
			// Later pages go to the adapter without changing visibility, including when they are
			// empty.
			adapter.e(data);
		}
		
		if (refreshLayout.u()) {
			refreshLayout.h();
		}
		if (refreshLayout.v()) {
			refreshLayout.p();
		}
		
	}


	@Override
	public void e0(f refreshLayout) {
		// Resetting to 1 makes the next result take the first-page branch.
		page = 1;
		 ((WithdrawPresenter)presenter).loadWithdraws(String.valueOf(page));
	}


	@Override
	public void J0(f refreshLayout) {
		// The counter advances before the request and is not rolled back if that page fails or
		// comes back empty.
		page++;
		 ((WithdrawPresenter)presenter).loadWithdraws(String.valueOf(page));
	}


	@Override
	public BasePresenter createPresenter() {
		return new WithdrawPresenter(this);
	}


	@Override
	public int getLayoutResId() {
		return R.layout.activity_bill_detail;
	}
}
