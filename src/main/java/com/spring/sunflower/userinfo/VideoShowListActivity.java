/*
 * Loads the video list of the member whose id is stored under the "USERID" preference, shows the
 * covers in a two-column grid and resets the activity result after every successful load. initView
 * builds the grid with an inline adapter, starts loadVideos and enables uploading only when the
 * intent carries a security token. An upload runs from pickVideo through onActivityResult and
 * OssUploader to addVideo, which registers the returned URL, and ends by reloading the list. The
 * videos list is shared by the adapter, the loader and openPlayer.
 */
package com.spring.sunflower.userinfo;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.CommonBean;
import com.spring.sunflower.bean.VideoListBean;
import com.spring.sunflower.common.VideoPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.im.VideoCameraPermissionAction;
import app.net.ApiClient;
import common.util.CommonUtils;
import lib.app.core.util.OssUploader;
import lib.app.core.view.UploadCallback;

import pg.meicao.yd.R;

/**
 * The user's own videos, two a row; a tap plays them. The list goes back under "userVideoList"
 * (request 10005 of UserInfoEditActivity). Opened with the STS keys, it also uploads a picked
 * video and adds it to the list.
 */
public class VideoShowListActivity extends PresenterActivity<BasePresenter> {

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public BaseQuickAdapter<VideoListBean.DatasBean, BaseViewHolder> adapter;
    /**
     * Handed to the adapter by reference and only cleared and refilled in place, so the adapter
     * always shows this same list.
     */
    public final List<VideoListBean.DatasBean> videos = new ArrayList<>();
    /**
     * Set from the "USERID" preference, with an empty string as default; it is sent as memberId
     * and passed on to the player as otherId.
     */
    public String userId;
    /**
     * Stays null unless the intent brought a security token; while it is null, onActivityResult
     * ignores every result.
     */
    public OssUploader uploader;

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
                // Only the cover image is bound, and Glide shows the placeholder until the
                // first-frame URL loads.
                Glide.with(getContext()).load(item.getVideoFirstPhotoUrl()).placeholder(R.drawable.ic_placeholder)
                        .into((android.widget.ImageView) holder.getView(R.id.rivCover));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openPlayer(position));
        loadVideos();
        Intent intent = getIntent();
        // Only the token is checked here; the key id and secret are read as given and may be null.
        if (intent.getStringExtra("ali_security_token") != null) {
            uploader = OssUploader.create(intent.getStringExtra("ali_key_id"), intent.getStringExtra("ali_key_secret"),
                    intent.getStringExtra("ali_security_token"));
            functionView.setText("上传");
            functionView.setOnClickListener(v -> pickVideo());
        }
    }

    /** Asks for the camera first (for recording); the picker opens either way. */
    public void pickVideo() {
        // XXPermissions.isGranted only checks the current grant and shows no prompt of its own.
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            openVideoPicker();
        } else {
            showPermissionIntro(getString(R.string.permission_camera_title), getString(R.string.permission_camera_desc),
                    new VideoCameraPermissionAction(this, this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick, missing data or a missing uploader stops here,
        // after the base class has already seen the result.
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != RESULT_OK || data == null || uploader == null) {
            return;
        }
        List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
        // An empty selection does nothing, and of a multiple pick only the first item is used.
        if (medias.isEmpty()) {
            return;
        }
        // Unlike the photo wall, no compressed copy and no dimensions are read; the raw path is
        // used.
        String path = medias.get(0).getPath();
        // On Android 10 (Q) and later, the picker path is parsed as a Uri and resolved to a file
        // path first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = CommonUtils.getRealPath(this, Uri.parse(path));
        }
        // hideLoading is called explicitly only in onFailure below; the success path has no
        // hideLoading call of its own.
        showLoading();
        uploader.upload(path, new UploadCallback() {
            @Override
            public void onSuccess(Object result, String url) {
                // Registers the OSS URL with an empty string as the second argument; only after
                // that succeeds is the list reloaded.
                presenter.subscribeRequest(ApiClient.getInstance().getApiService().addVideo(url, ""),
                        new BaseObserver<CommonBean>(VideoShowListActivity.this) {
                            @Override
                            public void onRequestSuccess(CommonBean bean) {
                                ToastUtils.showShort("上传成功");
                                loadVideos();
                            }

                            // Empty: a failed registration shows no message here and the list
                            // stays as it was.
                            @Override
                            public void onRequestFailed(int code, String msg) {
                            }
                        });
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.showShort("上传失败,请稍后重试");
            }

            // Upload progress is ignored, so the loading indicator is all the user sees during a
            // transfer.
            @Override
            public void onProgress(PutObjectRequest request, long current, long total) {
            }
        });
    }

    public void loadVideos() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", userId);
        // Only page 1 is requested, so just the first page of videos is ever shown.
        map.put("pageIndex", "1");
        presenter.subscribeRequest(presenter.repository.getVideoList(map), new BaseObserver<VideoListBean>(this) {
            @Override
            public void onRequestSuccess(VideoListBean bean) {
                // Cleared before refilling so that reloads after uploads do not duplicate entries;
                // a null datas leaves the list empty.
                videos.clear();
                if (bean.getDatas() != null) {
                    videos.addAll(bean.getDatas());
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                Intent result = new Intent();
                // A fresh ArrayList copy goes into the result, so later changes to videos do not
                // alter what was handed back.
                result.putExtra("userVideoList", new ArrayList<>(videos));
                setResult(RESULT_OK, result);
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                // On failure the old entries stay in the grid, yet the empty view is shown over
                // them and the result is left untouched.
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void openPlayer(int position) {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        // Only the tapped video's URL is sent, together with its index and the user id; the rest
        // of the list does not go to the player.
        intent.putExtra("video_url", videos.get(position).getVideoPath());
        intent.putExtra("currentIndex", position);
        intent.putExtra("otherId", userId);
        startActivity(intent);
    }
}
