/*
 * Shows a paged list of FansBean entries for the current user, loaded through FansPresenter with
 * type "1". Pull-to-refresh resets page to 1 and load-more increments it; showFans replaces the
 * list on page 1 and appends on later pages. Tapping a cover opens PersonalDetailActivity with the
 * member id. Tapping the action button sends followUser with "0" and, on showSuccess, removes that
 * row. selectedPosition carries the tapped row from the click to the presenter's answer.
 */
package app.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.spring.sunflower.anchor.PersonalDetailActivity;
import com.spring.sunflower.bean.FansBean;

import java.util.ArrayList;
import java.util.List;

import app.im.PresenterFragment;
import app.im.BasePresenter;

import pg.meicao.yd.R;

public class FollowListFragment extends PresenterFragment implements FansView, OnLoadMoreListener, OnRefreshListener {

  public RecyclerView recyclerView;

  public FansAdapter adapter;

  public SmartRefreshLayout refreshLayout;

  public LinearLayout emptyView;

  /**
   * Page number sent to loadFans; showFans replaces the list when it is 1 and appends otherwise.
   */
  public int page = 1;
  public String userId;

  public List<FansBean.DatasBean> fans = new ArrayList<>();

  /**
   * Passed unchanged as the type argument of every loadFans call.
   */
  public String type = "1";

  /**
   * Set to -1 whenever no follow request is waiting for an answer.
   */
  public int selectedPosition = -1;//点击关注的item位置

  @Override
  public void initData() {
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // Incremented before the request, so showFans sees page greater than 1 and appends the
    // response.
    ++page;
    ((FansPresenter) presenter).loadFans(userId, String.valueOf(page), type);
  }


  @Override
  public void initViews() {
    refreshLayout = rootView.findViewById(R.id.refreshLayout);
    recyclerView = rootView.findViewById(R.id.rvRecyclerView);
    emptyView = rootView.findViewById(R.id.llEmpty);

    adapter = new FansAdapter(R.layout.adapter_item_fans, fans);
    LinearLayoutManager linearLayout = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(linearLayout);
    recyclerView.setAdapter(adapter);

    // Every loadFans call sends this id; before this line runs userId is null.
    userId = getPreference("USERID", "");

    // Only clicks on these two child views reach the listener below.
    adapter.addChildClickViewIds(R.id.ivCover, R.id.btnAction);
    adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        FansBean.DatasBean item = fans.get(position);

        int id = view.getId();

        // A child click on any view other than the cover or the action button does nothing.
        if (id != R.id.btnAction) {
          if (id == R.id.ivCover) {

            Intent intent = new Intent(getActivity(), PersonalDetailActivity.class);
            intent.putExtra("TARGET_ID", String.valueOf(item.getMemberId()));
            startActivity(intent);
          }
        } else {
          // Saved so that showSuccess, called after the asynchronous follow request, knows which
          // row to remove.
          selectedPosition = position;
          ((FansPresenter) presenter).followUser(item.getMemberId(), "0");
        }
      }
    });

  }

  @Override
  public BasePresenter createPresenter() {
    return new FansPresenter(this);
  }

  @Override
  public void initListeners() {
    ((FansPresenter) presenter).loadFans(userId, String.valueOf(page), type);
  }

  @Override
  public void loadData() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_fans;
  }

  @Override
  public void showFans(List<FansBean.DatasBean> list) {
    // Every received entry has fans set to false before it reaches the adapter.
    for (FansBean.DatasBean bean : list) {
      bean.setFans(false);
    }

    // On page 1, an empty result shows the empty view and hides the list without touching the
    // adapter; for example, a refresh that returns 0 entries leaves the old rows in the adapter
    // but hidden.
    if (page == 1) {
      if (list.size() > 0) {
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        adapter.setList(list);
      } else {
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
      }
    } else {
      adapter.addData(list);
    }

    // Both checks are needed because this one callback answers refresh and load-more alike.
    if (refreshLayout.isRefreshing()) {
      refreshLayout.finishRefresh();
    }
    if (refreshLayout.isLoading()) {
      refreshLayout.finishLoadMore();
    }

  }

  @Override
  public void showSuccess() {
    // Removes the row saved at click time, then marks that no request is pending.
    adapter.removeAt(selectedPosition);
    selectedPosition = -1;
  }

  @Override
  public void showFailure() {
    selectedPosition = -1;
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // Reset to 1 so the response replaces the list instead of being appended.
    page = 1;
    ((FansPresenter) presenter).loadFans(userId, String.valueOf(page), type);
  }

}
