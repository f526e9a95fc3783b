package com.spring.sunflower.userinfo;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.VideoListBean;
import com.spring.sunflower.common.VideoPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.im.PresenterActivity;

import pg.meicao.yd.R;

/**
 * The user's own videos, two a row; a tap plays them. The list goes back under "userVideoList"
 * (request 10005 of UserInfoEditActivity).
 */
public class VideoShowListActivity extends PresenterActivity<BasePresenter> {

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public BaseQuickAdapter<VideoListBean.DatasBean, BaseViewHolder> adapter;
    public final List<VideoListBean.DatasBean> videos = new ArrayList<>();
    public String userId;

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
        titleView.setText("我的视频");
        userId = getPreference("USERID", "");
        recyclerView = findViewById(R.id.rvRecyclerView);
        emptyView = findViewById(R.id.llEmpty);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new BaseQuickAdapter<VideoListBean.DatasBean, BaseViewHolder>(R.layout.adapter_item_video_grid, videos) {
            @Override
            protected void convert(BaseViewHolder holder, VideoListBean.DatasBean item) {
                Glide.with(getContext()).load(item.getVideoFirstPhotoUrl()).placeholder(R.drawable.ic_placeholder)
                        .into((android.widget.ImageView) holder.getView(R.id.rivCover));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openPlayer(position));
        loadVideos();
    }

    public void loadVideos() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", userId);
        map.put("pageIndex", "1");
        presenter.subscribeRequest(presenter.repository.getVideoList(map), new BaseObserver<VideoListBean>(this) {
            @Override
            public void onRequestSuccess(VideoListBean bean) {
                videos.clear();
                if (bean.getDatas() != null) {
                    videos.addAll(bean.getDatas());
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                Intent result = new Intent();
                result.putExtra("userVideoList", new ArrayList<>(videos));
                setResult(RESULT_OK, result);
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void openPlayer(int position) {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("video_url", videos.get(position).getVideoPath());
        intent.putExtra("currentIndex", position);
        intent.putExtra("otherId", userId);
        startActivity(intent);
    }
}
