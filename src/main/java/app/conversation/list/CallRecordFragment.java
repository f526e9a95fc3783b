/*
 * Shows call records one page at a time in a RecyclerView inside a pull-to-refresh layout.
 * Requests go through a CallRecordPresenter, and results come back through showCallRecords or
 * showCallRecordsFailed. The shared page counter decides whether a result replaces the list or is
 * appended to it. initViews looks up the views, sets the listeners and makes the first request. It
 * casts this.presenter, so the presenter from createPresenter must exist by then.
 */
package app.conversation.list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.spring.sunflower.bean.CallRecordBean;

import java.util.ArrayList;
import java.util.List;

import app.chat.view.CallRecordAdapter;
import app.chat.view.CallRecordPresenter;
import app.chat.view.CallRecordView;
import app.im.PresenterFragment;
import app.im.BasePresenter;

import pg.meicao.yd.R;

/**
 * Paged call-record list. onLoadMore loads the next page and onRefresh starts again from page 1.
 */
public final class CallRecordFragment extends PresenterFragment implements CallRecordView, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener, com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    /**
     * Built in initViews over the records list. All later content changes go through its setList
     * and addData.
     */
    public CallRecordAdapter adapter;
    /**
     * Passed to the adapter's constructor as its initial data. This class does not modify it
     * directly afterwards.
     */
    public List<CallRecordBean.DatasBean> records = new ArrayList<>();
    public LinearLayout emptyView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * 1-based number of the most recently requested page, and also what showCallRecords uses to
     * choose between replacing and appending. For example, after two pull-ups from a fresh refresh
     * it holds 3.
     */
    public int page = 1;
    /**
     * Pre-increments before the request, so page 1 becomes a request for "2". The counter moves
     * forward before the result is known.
     */
    @Override
    public void onLoadMore(final com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        ((CallRecordPresenter)this.presenter).loadCallRecords(String.valueOf(++page));
    }

    @Override
    public void onRefresh(final com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Reset before the request so the response arrives with page == 1 and takes the replace
        // path in showCallRecords.
        page = 1;
        ((CallRecordPresenter)this.presenter).loadCallRecords(String.valueOf(page));
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter gets this fragment as its view, so its results arrive at showCallRecords
        // or showCallRecordsFailed.
        return new CallRecordPresenter(this);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the llEmpty, refreshLayout and rvRecyclerView ids looked up in
        // initViews.
        return R.layout.fragment_bill_detail;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        this.emptyView = rootView.findViewById(R.id.llEmpty);
        this.refreshLayout = rootView.findViewById(R.id.refreshLayout);
        this.recyclerView = rootView.findViewById(R.id.rvRecyclerView);
        // The adapter is created over the same records instance this fragment holds.
        this.adapter = new CallRecordAdapter(R.layout.adapter_item_call_record, this.records);
        LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(this.adapter);
        // attach this fragment as the refresh layout's listeners
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setOnLoadMoreListener(this);
        ((CallRecordPresenter)this.presenter).loadCallRecords(String.valueOf(page));
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showCallRecords(List<? extends CallRecordBean.DatasBean> data) {
        // Only page 1 can switch to the empty view. An empty later page goes to addData with no
        // empty-state change.
        if (page == 1) {
            if (data.isEmpty()) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.refreshLayout.setVisibility(View.GONE);
            } else {
                this.emptyView.setVisibility(View.GONE);
                this.refreshLayout.setVisibility(View.VISIBLE);
                // Replaces the list contents rather than adding to them, so a refresh drops
                // earlier pages.
                this.adapter.setList(data);
            }
        } else {
            // Appends after what is shown. For example, page 3 items go below pages 1 and 2,
            // including when the list is empty.
            this.adapter.addData(data);
        }

        // Both checks run after either branch, ending whichever gesture made the request. The
        // first load from initViews comes from neither gesture, so neither finish call applies to
        // it.
        if (this.refreshLayout.isRefreshing()) {
            this.refreshLayout.finishRefresh();
        }

        if (this.refreshLayout.isLoading()) {
            this.refreshLayout.finishLoadMore();
        }

    }

    /**
     * The new page value comes from the shared pageFailed helper, which is also given the refresh
     * layout.
     */
    @Override
    public void showCallRecordsFailed() {
        // A failed later page is asked again on the next pull-up.
        page = common.util.CommonUtils.pageFailed(refreshLayout, page);
    }


}
