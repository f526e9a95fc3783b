/*
 * Loads the wall of the member whose id is stored under the "USERID" preference, shows it in a
 * grid and resets the activity result after every successful load. initView sets up the grid and
 * starts loadPhotos, then enables uploading only when the intent carries a security token. An
 * upload runs in stages: the picker result arrives in onActivityResult, the file goes to OSS
 * through OssUploader, and the returned URL is registered with the server through addPhoto, after
 * which the wall is reloaded. The photos list is shared by the adapter, the loader and openViewer.
 */
package com.spring.sunflower.userinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.spring.sunflower.bean.CommonBean;
import com.spring.sunflower.bean.PhotoListBean;
import com.spring.sunflower.common.PhotoViewerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.anchor.profile.PhotoGridAdapter;
import app.im.BaseObserver;
import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.net.ApiClient;
import common.util.CommonUtils;
import lib.app.core.util.OssUploader;
import lib.app.core.view.UploadCallback;

import pg.meicao.yd.R;

/**
 * The user's own photo wall, three a row; a tap opens the photo viewer. The list goes back under
 * "userPhotoList" (request 10004 of UserInfoEditActivity). Opened with the STS keys, it also
 * uploads a picked photo and adds it to the wall.
 */
public class PhotoWallActivity extends PresenterActivity<BasePresenter> {

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public PhotoGridAdapter adapter;
    /**
     * Handed to the adapter by reference and only cleared and refilled in place, so the adapter
     * always shows this same list.
     */
    public final List<PhotoListBean.DatasBean> photos = new ArrayList<>();
    /**
     * Set from the "USERID" preference, with an empty string as default; it becomes the memberId
     * of the list request.
     */
    public String otherId;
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
        titleView.setText("照片墙");
        otherId = getPreference("USERID", "");
        recyclerView = findViewById(R.id.rvRecyclerView);
        emptyView = findViewById(R.id.llEmpty);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoGridAdapter(R.layout.adapter_item_photo_grid, photos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openViewer(position));
        loadPhotos();
        Intent intent = getIntent();
        // Only the token is checked here; the key id and secret are read as given and may be null.
        if (intent.getStringExtra("ali_security_token") != null) {
            uploader = OssUploader.create(intent.getStringExtra("ali_key_id"), intent.getStringExtra("ali_key_secret"),
                    intent.getStringExtra("ali_security_token"));
            functionView.setText("上传");
            // onActivityResult acts only on PictureConfig.CHOOSE_REQUEST, so the picker reached
            // from here must answer with that code for an upload to start.
            functionView.setOnClickListener(v -> checkPhotoPermissions(this, false));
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
        // An empty selection does nothing, and of a multiple pick only the first item is uploaded.
        if (medias.isEmpty()) {
            return;
        }
        LocalMedia media = medias.get(0);
        String path = media.getPath();
        // On Android 10 (Q) and later, the picker path is parsed as a Uri and resolved to a file
        // path first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = CommonUtils.getRealPath(this, Uri.parse(path));
        }
        // A compressed copy, when present, replaces whichever path was chosen above.
        if (media.isCompressed()) {
            path = media.getCompressPath();
        }
        // The dimensions are read before the upload starts and are sent as strings alongside the
        // URL.
        final String width = String.valueOf(media.getWidth());
        final String height = String.valueOf(media.getHeight());
        // hideLoading is called explicitly only in onFailure below; the success path has no
        // hideLoading call of its own.
        showLoading();
        uploader.upload(path, new UploadCallback() {
            @Override
            public void onSuccess(Object result, String url) {
                // Registers the OSS URL with the server, and only after that succeeds is the wall
                // reloaded, so the new photo appears from the server's list.
                presenter.subscribeRequest(ApiClient.getInstance().getApiService().addPhoto(url, width, height),
                        new BaseObserver<CommonBean>(PhotoWallActivity.this) {
                            @Override
                            public void onRequestSuccess(CommonBean bean) {
                                ToastUtils.showShort("上传成功");
                                loadPhotos();
                            }

                            // Empty: a failed registration shows no message here and the wall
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

            @Override
            public void onProgress(PutObjectRequest request, long current, long total) {
            }
        });
    }

    public void loadPhotos() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", otherId);
        // Only page 1 is requested, so the wall shows just the first page the server returns.
        map.put("pageIndex", "1");
        presenter.subscribeRequest(presenter.repository.getPhotoList(map), new BaseObserver<PhotoListBean>(this) {
            @Override
            public void onRequestSuccess(PhotoListBean bean) {
                // Cleared before refilling so that repeated loads, such as the one after an
                // upload, do not duplicate entries; a null datas leaves the list empty.
                photos.clear();
                if (bean.getDatas() != null) {
                    photos.addAll(bean.getDatas());
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
                Intent result = new Intent();
                // A fresh ArrayList copy goes into the result, and the result is set again after
                // every successful load, including loads that follow uploads.
                result.putExtra("userPhotoList", new ArrayList<>(photos));
                setResult(RESULT_OK, result);
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                // On failure the list keeps its old content, yet the empty view is shown anyway
                // and the result is left untouched.
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void openViewer(int position) {
        ArrayList<String> urls = new ArrayList<>();
        // URLs are collected in grid order, so position picks out the same photo in the viewer.
        for (PhotoListBean.DatasBean photo : photos) {
            urls.add(photo.getPhotoPath());
        }
        Intent intent = new Intent(this, PhotoViewerActivity.class);
        intent.putStringArrayListExtra("photoListViewer", urls);
        intent.putExtra("photoCurrentPosition", position);
        startActivity(intent);
    }
}
