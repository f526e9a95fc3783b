/*
 * Screen listing a member's photos in a three-column grid with paged loading. initView reads the
 * member id from the intent, wires the grid, adapter and load-more listener, then fetches the
 * first page. Every page is appended to the photos list, which the adapter displays directly and
 * from which the photo viewer's list is built. Grid positions and viewer positions therefore
 * match.
 */
package com.spring.sunflower.anchor;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.spring.sunflower.bean.PhotoListBean;
import com.spring.sunflower.common.PhotoViewerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.anchor.profile.PhotoGridAdapter;
import app.im.BaseObserver;
import app.im.BasePresenter;
import app.im.PresenterActivity;

import pg.meicao.yd.R;

/**
 * All photos of a member ("otherId"), three a row; a tap opens them in the photo viewer.
 */
public class PhotoListActivity extends PresenterActivity<BasePresenter> {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout emptyView;
    public PhotoGridAdapter adapter;
    /**
     * Backing list owned by this activity and shared with the adapter. It only grows, one page at
     * a time, and is never cleared here.
     */
    public final List<PhotoListBean.DatasBean> photos = new ArrayList<>();
    public String otherId;
    /**
     * Next page to request. It starts at 1 and is raised before each load-more request.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public void initView() {
        titleView.setText("相册");
        // Read before the first request, which sends it as memberId.
        otherId = getIntent().getStringExtra("otherId");
        recyclerView = findViewById(R.id.rvRecyclerView);
        emptyView = findViewById(R.id.llEmpty);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Load-more raises page and then loads. The first pull asks for pageIndex 2, the second
        // for 3.
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            loadPhotos();
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoGridAdapter(R.layout.adapter_item_photo_grid, photos);
        recyclerView.setAdapter(adapter);
        // The click position indexes photos, because the adapter shows that same list.
        adapter.setOnItemClickListener((a, view, position) -> openViewer(position));
        // The first load runs with page still at 1.
        loadPhotos();
    }

    public void loadPhotos() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", otherId);
        map.put("pageIndex", String.valueOf(page));
        presenter.subscribeRequest(presenter.repository.getPhotoList(map), new BaseObserver<PhotoListBean>(this) {
            @Override
            public void onRequestSuccess(PhotoListBean bean) {
                // A page with null data adds nothing, but the adapter still refreshes and the
                // load-more footer still stops.
                if (bean.getDatas() != null) {
                    photos.addAll(bean.getDatas());
                }
                adapter.notifyDataSetChanged();
                // finishLoadMore is called on both success and failure, so the footer stops in
                // either case.
                refreshLayout.finishLoadMore();
                // The empty view shows only when nothing at all has been loaded. For example, an
                // empty third page keeps the photos of pages 1 and 2 visible.
                emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                // Stops the load-more footer on failure as well.
                refreshLayout.finishLoadMore();
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the viewer's address list from every loaded photo in grid order and passes the tapped
     * index. The viewer opens on the tapped photo with the rest of the loaded photos in the same
     * order.
     */
    public void openViewer(int position) {
        ArrayList<String> urls = new ArrayList<>();
        for (PhotoListBean.DatasBean photo : photos) {
            urls.add(photo.getPhotoPath());
        }
        Intent intent = new Intent(this, PhotoViewerActivity.class);
        intent.putStringArrayListExtra("photoListViewer", urls);
        intent.putExtra("photoCurrentPosition", position);
        startActivity(intent);
    }
}
