/*
 * Screen listing a member's videos in a two-column grid. initView takes the member id from the
 * intent, wires the grid and adapter, then loads once. The request asks for page 1 only and
 * replaces the videos list, which the adapter shows directly and openPlayer indexes when a cell is
 * tapped.
 */
package com.spring.sunflower.anchor;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.spring.sunflower.bean.VideoPlayBean;
import com.spring.sunflower.common.VideoPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.anchor.profile.VideoGridAdapter;
import app.im.BaseObserver;
import app.im.BasePresenter;
import app.im.PresenterActivity;

import pg.meicao.yd.R;

/**
 * All videos of a member ("otherId"), two a row; a tap plays them from that video on.
 */
public class VideoShowActivity extends PresenterActivity<BasePresenter> {

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public VideoGridAdapter adapter;
    /**
     * Shared with the adapter; it is cleared and refilled on each successful load.
     */
    public final List<VideoPlayBean.DatasBean> videos = new ArrayList<>();
    public String otherId;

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
        titleView.setText("视频");
        otherId = getIntent().getStringExtra("otherId");
        recyclerView = findViewById(R.id.rvRecyclerView);
        emptyView = findViewById(R.id.llEmpty);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new VideoGridAdapter(R.layout.adapter_item_video_grid, videos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openPlayer(position));
        loadVideos();
    }

    public void loadVideos() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", otherId);
        // Only the first page is requested, and this screen has no load-more.
        map.put("pageIndex", "1");
        presenter.subscribeRequest(presenter.repository.getVideoPlayList(map), new BaseObserver<VideoPlayBean>(this) {
            @Override
            public void onRequestSuccess(VideoPlayBean bean) {
                // Clearing before adding keeps a repeated load from duplicating entries.
                videos.clear();
                if (bean.getDatas() != null) {
                    videos.addAll(bean.getDatas());
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                // On failure the list is left as it was and only the empty view is shown.
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void openPlayer(int position) {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        // The tapped video's path is sent together with an index counted from the end of the list.
        intent.putExtra("video_url", videos.get(position).getVideoPath());
        // currentIndex mirrors the grid position. With 5 videos, tapping position 0 sends 4 and
        // tapping position 4 sends 0.
        intent.putExtra("currentIndex", videos.size() - 1 - position);
        intent.putExtra("otherId", otherId);
        startActivity(intent);
    }
}
