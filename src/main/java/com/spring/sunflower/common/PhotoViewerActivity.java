/*
 * Full-screen pager of photos. The intent supplies the photo strings under "photoListViewer" and
 * the starting index under "photoCurrentPosition", which defaults to 0. Tapping a photo acts like
 * Back and closes the viewer, and a long press does nothing.
 */
package com.spring.sunflower.common;

import android.view.WindowManager;

import com.spring.sunflower.widget.FixViewPager;

import java.util.ArrayList;

import app.im.ToolbarActivity;
import app.wallet.PhotoPagerAdapter;

import pg.meicao.yd.R;

public final class PhotoViewerActivity extends ToolbarActivity {

    public FixViewPager viewPager;
    public PhotoPagerAdapter adapter;


    @Override
    public void onPreCreate() {
        // FLAG_FULLSCREEN hides the status bar so the photos can use the whole screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_viewer;
    }

    @Override
    public void initView() {
        // The list comes straight from the intent extra and is given to the adapter unchanged.
        ArrayList<String> photoList = getIntent().getStringArrayListExtra("photoListViewer");
        int currentPosition = getIntent().getIntExtra("photoCurrentPosition", 0);

        viewPager = findViewById(R.id.viewpager);
        adapter = new PhotoPagerAdapter(this, photoList);
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            // Without the extra the index is 0, so the first photo is shown.
            viewPager.setCurrentItem(currentPosition);
        }

        if (adapter != null) {
            adapter.listener = new PhotoPagerAdapter.PhotoActionListener() {
                @Override
                public void onPhotoClick(int position) {
                    // Going through onBackPressed makes a tap close the viewer the same way the
                    // Back key does.
                    PhotoViewerActivity.this.onBackPressed();
                }

                @Override
                public void onPhotoLongClick(int position) {

                }
            };
        }
    }
}
