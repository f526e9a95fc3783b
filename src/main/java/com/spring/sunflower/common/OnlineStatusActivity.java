/*
 * Lets the user choose an online status from a label list sent by the server. initView requests
 * the "onlineMood" labels. showLabels turns them into OnlineStatusBean rows, checking the one
 * whose id matches the saved "onlineStatus" preference, or the first row when nothing is saved.
 * Tapping an unchecked row records checkedPosition and sends an update. onStatusUpdated then saves
 * that row's id and moves the check mark to it. The adapter, the tap handler and onStatusUpdated
 * all share statusList.
 */
package com.spring.sunflower.common;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.spring.sunflower.bean.LabelBean;
import com.spring.sunflower.bean.OnlineStatusBean;

import java.util.ArrayList;
import java.util.List;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.net.ApiClient;
import app.wallet.LabelCallback;
import app.wallet.OnlineStatusView;
import app.wallet.OnlineStatusAdapter;
import app.wallet.OnlineStatusCallback;
import app.wallet.OnlineStatusPresenter;

import pg.meicao.yd.R;

/**
 * Desc: 在线状态
 */
public class OnlineStatusActivity extends PresenterActivity implements OnlineStatusView {

    public RecyclerView recyclerView;
    public OnlineStatusAdapter adapter;

    public List<OnlineStatusBean> statusList = new ArrayList<>();
    /**
     * Row waiting for a server update. It stays -1 until the first tap on an unchecked row, and
     * each such tap overwrites it.
     */
    public int checkedPosition = -1;

    @Override
    public BasePresenter createPresenter() {
        return new OnlineStatusPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_status;
    }

    @Override
    public void initView() {
        titleView.setText("在线状态");
        recyclerView = findViewById(R.id.rvRecyclerView);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new OnlineStatusAdapter(R.layout.adapter_online_status, statusList);
        recyclerView.setAdapter(adapter);

        OnlineStatusPresenter statusPresenter = (OnlineStatusPresenter) presenter;
        statusPresenter.subscribeRequest(statusPresenter.repository.getLabels("onlineMood"),
                new LabelCallback(statusPresenter, statusPresenter.view));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                OnlineStatusBean bean = statusList.get(position);
                // Tapping the row that is already checked sends no request.
                if (!bean.isChecked()) {
                    checkedPosition = position;
                    OnlineStatusPresenter statusPresenter1 = (OnlineStatusPresenter) presenter;
                    statusPresenter1.subscribeRequest(ApiClient.getInstance().getApiService().updateOnlineStatus(bean.getId()),
                            new OnlineStatusCallback(statusPresenter1, statusPresenter1.view));
                }
            }
        });
    }

    @Override
    public void showLabels(List<LabelBean.DatasBean> datasBeans) {
        List<OnlineStatusBean> statusBeanList = new ArrayList<>();
        // Empty when no status has been saved yet; in that case row 0 is checked by default.
        String id = getPreference("onlineStatus", "");

        for (int i = 0; i < datasBeans.size(); i++) {
            OnlineStatusBean bean = new OnlineStatusBean();

            if (TextUtils.isEmpty(id)) {
                if (i == 0) {
                    bean.setChecked(true);
                } else {
                    bean.setChecked(false);
                }
            } else {
                // If the saved id matches none of the labels, no row ends up checked.
                if (datasBeans.get(i).getId().equals(id)) {
                    bean.setChecked(true);
                } else {
                    bean.setChecked(false);
                }
            }

            bean.setColor(datasBeans.get(i).getColor());
            bean.setId(datasBeans.get(i).getId());
            bean.setName(datasBeans.get(i).getName());
            statusBeanList.add(bean);
        }

        // onStatusUpdated indexes statusList with checkedPosition, so positions from taps must refer
        // to this same list of rows.
        adapter.addData(statusBeanList);
    }

    // 在线状态修改成功后，保存并刷新选中项
    @Override
    public void onStatusUpdated() {
        if (checkedPosition >= 0) {
            // Exactly one row ends up checked. For example, with 3 rows and checkedPosition 1,
            // rows 0 and 2 are cleared and row 1's id is saved.
            for (int i = 0; i < statusList.size(); i++) {
                if (checkedPosition == i) {
                    putStringPreference("onlineStatus", statusList.get(i).getId());
                    statusList.get(i).setChecked(true);
                } else {
                    statusList.get(i).setChecked(false);
                }
            }
            // A full refresh, because any row's checked state may have changed.
            adapter.notifyDataSetChanged();

            ToastUtils.showShort("修改成功");
        }
    }
}
