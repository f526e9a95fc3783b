/*
 * Shows one paged income list, chosen by the "type" fragment argument as gift, chat or videoChat.
 * initViews binds the matching adapter and registers the fragment for pull-to-refresh and
 * load-more. loadData and onRefresh reset that type's page to 1 and ask the IncomePresenter for
 * it, while onLoadMore advances the page first. The presenter answers through the IncomeView
 * callbacks, which replace the list on page 1 (or show the empty view) and append on later pages,
 * then stop whichever refresh or load animation is running.
 */
package app.wallet;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.spring.sunflower.bean.IncomeChatBean;
import com.spring.sunflower.bean.IncomeGiftBean;
import com.spring.sunflower.bean.IncomeVideoChatBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.im.PresenterFragment;
import app.im.BasePresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import pg.meicao.yd.R;

public final class IncomeListFragment extends PresenterFragment
        implements IncomeView, OnLoadMoreListener, OnRefreshListener {
    public LinearLayout emptyView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Backing lists handed to the three adapters in initViews; each type keeps its own list and
     * page counter.
     */
    public List<IncomeGiftBean.DatasBean> giftList = new ArrayList<>();
    public List<IncomeChatBean.DatasBean> chatList = new ArrayList<>();
    public List<IncomeVideoChatBean.DatasBean> videoChatList = new ArrayList<>();

    public IncomeGiftAdapter giftAdapter;
    public IncomeChatAdapter chatAdapter;

    public VideoIncomeAdapter videoChatAdapter;

    /**
     * Page counters start at 1; the on*Income callbacks treat page 1 as a fresh load and any
     * higher page as an append.
     */
    public int giftPage = 1;
    public int chatPage = 1;
    public int videoChatPage = 1;

    /**
     * Stays empty until initViews reads the argument; a value matching no case leaves every switch
     * below without effect, so no adapter is set and no request is made.
     */
    public String type = "";

    @Override
    public void initViews() {
        emptyView = rootView.findViewById(R.id.llEmpty);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.rvRecyclerView);
        giftAdapter = new IncomeGiftAdapter(R.layout.adapter_item_award, giftList);
        chatAdapter = new IncomeChatAdapter(R.layout.adapter_item_award, chatList);
        videoChatAdapter = new VideoIncomeAdapter(R.layout.adapter_item_award, videoChatList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // requireArguments throws IllegalStateException if the fragment has no arguments; a
        // missing "type" key becomes the text "null", which matches no case.
        type = String.valueOf(requireArguments().get("type"));
        switch (type) {
            case "gift":
                recyclerView.setAdapter(giftAdapter);
                break;
            case "chat":
                recyclerView.setAdapter(chatAdapter);
                break;
            case "videoChat":
                recyclerView.setAdapter(videoChatAdapter);
                break;
        }
        // This fragment is handed to the refresh layout twice, once for each interface it
        // implements, OnLoadMoreListener and OnRefreshListener.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return new IncomePresenter(this);
    }


    @Override
    public void loadData() {
        // First load for the current type: resetting the page makes the response count as page 1,
        // so it replaces the list.
        switch (type) {
            case "gift":
                giftPage = 1;
                ((IncomePresenter) presenter).loadGiftIncome(String.valueOf(giftPage));
                break;
            case "chat":
                chatPage = 1;
                ((IncomePresenter) presenter).loadChatIncome(String.valueOf(chatPage));
                break;
            case "videoChat":
                videoChatPage = 1;
                ((IncomePresenter) presenter).loadVideoChatIncome(String.valueOf(videoChatPage));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sub_award;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is incremented before the request, e.g. giftPage 1 becomes 2 and "2" is sent;
        // the callback then sees a page other than 1 and appends.
        switch (type) {
            case "gift":
                ((IncomePresenter) presenter).loadGiftIncome(String.valueOf(++giftPage));
                break;
            case "chat":
                ((IncomePresenter) presenter).loadChatIncome(String.valueOf(++chatPage));
                break;
            case "videoChat":
                ((IncomePresenter) presenter).loadVideoChatIncome(String.valueOf(++videoChatPage));
                break;
        }
    }

    @Override
    public void onChatIncome(List<IncomeChatBean.DatasBean> datas) {
        // The counter is read as it is when the response arrives, so the latest page requested
        // decides whether this replaces or appends.
        if (chatPage == 1) {
            // A null or empty first page hides the refresh layout and shows the empty view; a
            // non-empty one reverses both.
            if (datas == null || datas.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                chatAdapter.setList(datas);
            }
        } else {
            // On later pages a null list throws NullPointerException; an empty list appends
            // nothing.
            chatAdapter.addData(Objects.requireNonNull(datas));
        }

        // Both checks run because the same callback ends either a pull-to-refresh or a load-more.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onGiftIncome(List<IncomeGiftBean.DatasBean> datas) {
        if (giftPage == 1) {
            // There is no null test here; IncomePresenter passes the gift list through
            // requireNonNull, so it arrives non-null.
            if (datas.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                giftAdapter.setList(datas);
            }
        } else {
            giftAdapter.addData(Objects.requireNonNull(datas));
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (type) {
            case "gift":
                giftPage = 1;
                ((IncomePresenter) presenter).loadGiftIncome(String.valueOf(giftPage));
                break;
            case "chat":
                chatPage = 1;
                ((IncomePresenter) presenter).loadChatIncome(String.valueOf(chatPage));
                break;
            case "videoChat":
                videoChatPage = 1;
                ((IncomePresenter) presenter).loadVideoChatIncome(String.valueOf(videoChatPage));
                break;
        }
    }

    @Override
    public void onVideoChatIncome(List<IncomeVideoChatBean.DatasBean> datas) {
        // Same replace-or-append handling as onChatIncome, applied to the video-chat adapter.
        if (videoChatPage == 1) {
            if (datas == null || datas.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                videoChatAdapter.setList(datas);
            }
        } else {
            videoChatAdapter.addData(Objects.requireNonNull(datas));
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

}
