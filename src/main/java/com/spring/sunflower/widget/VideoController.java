package com.spring.sunflower.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * Controller of the full-screen video pages. It has no layout of its own; the page's
 * TikTokView is added as its control component.
 */
public class VideoController extends BaseVideoController {

    public VideoController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
