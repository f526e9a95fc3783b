package com.spring.sunflower.userinfo;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
 * The user's own photo wall, three a row; a tap opens the photo viewer. The list goes back under
 * "userPhotoList" (request 10004 of UserInfoEditActivity).
 */
public class PhotoWallActivity extends PresenterActivity<BasePresenter> {

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public PhotoGridAdapter adapter;
    public final List<PhotoListBean.DatasBean> photos = new ArrayList<>();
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
        titleView.setText("照片墙");
        otherId = getPreference("USERID", "");
        recyclerView = findViewById(R.id.rvRecyclerView);
        emptyView = findViewById(R.id.llEmpty);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoGridAdapter(R.layout.adapter_item_photo_grid, photos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openViewer(position));
        loadPhotos();
    }

    public void loadPhotos() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", otherId);
        map.put("pageIndex", "1");
        presenter.subscribeRequest(presenter.repository.getPhotoList(map), new BaseObserver<PhotoListBean>(this) {
            @Override
            public void onRequestSuccess(PhotoListBean bean) {
                photos.clear();
                if (bean.getDatas() != null) {
                    photos.addAll(bean.getDatas());
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
                Intent result = new Intent();
                result.putExtra("userPhotoList", new ArrayList<>(photos));
                setResult(RESULT_OK, result);
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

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
