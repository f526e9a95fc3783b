/*
 * Replaces its children with one image view per URL, all the same square size, each shifted right
 * by two thirds of that size. Glide loads each URL into its view as a circle-cropped picture, with
 * a placeholder until it arrives.
 */
package com.spring.sunflower.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import pg.meicao.yd.R;

/**
 * Row of round avatars, each overlapping the one before it by a third.
 */
public class IconStackView extends FrameLayout {

    public IconStackView(Context context) {
        super(context);
    }

    public IconStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrls(List<String> urls) {
        // Earlier avatars go first, so each call shows only the list it is given; an empty list
        // leaves the view empty.
        removeAllViews();
        int size = getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height
                : (int) (32 * getResources().getDisplayMetrics().density);
        // With a 96 px height the offset is 64, so neighbours share 32 px; each later child is
        // drawn over the one before it.
        int offset = size * 2 / 3;
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = i * offset;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            Glide.with(getContext()).load(urls.get(i)).apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_placeholder).into(imageView);
        }
    }
}
