/*
 * Grid adapter that sizes each video cover from the screen width and loads the video's first-frame
 * URL with Glide. When that load fails and the item has a photo, it falls back to the photo.
 */
package app.anchor.profile;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.VideoPlayBean;

import java.util.List;

import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import common.util.CommonUtils;

import pg.meicao.yd.R;

public final class VideoGridAdapter extends BaseQuickAdapter {
    public VideoGridAdapter(int i, List list) {
        super(i, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        VideoPlayBean.DatasBean datasBean = (VideoPlayBean.DatasBean) item;
        RoundedImageView roundedImageView = baseViewHolder.getView(R.id.rivCover);
        ImageView imageView = baseViewHolder.getView(R.id.ivPlay);
        // Fresh params are built on every bind, so any size or constraints from the item layout
        // are replaced for rivCover.
        ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Two cells per row with a 3:4 aspect ratio
        int size = (CommonUtils.getScreenWidth(getContext()) - CommonUtils.dp2px(getContext(), 45)) / 2;
        params.width = size;
        // Example: on a 1080 px screen where dp2px returns 90 for 45, the width is (1080 - 90) / 2
        // = 495 and the height is 495 * 4 / 3 = 660. Multiplying before dividing keeps the integer
        // result exact here.
        params.height = (size * 4) / 3;
        roundedImageView.setLayoutParams(params);
        RequestBuilder request = com.bumptech.glide.Glide.with(getContext()).load(datasBean.getVideoFirstPhotoUrl()).placeholder(R.drawable.ic_placeholder);
        String photo = datasBean.getPhoto();
        if (photo == null) {
            // With no photo, the request gets no error request to fall back on after a failed
            // first-frame load.
            request.error((RequestBuilder) null).into(roundedImageView);
        } else {
            // The error request is cloned from the main one, so it keeps the placeholder. Its own
            // error and thumbnail are cleared and the model is switched to photo, so a failed
            // first-frame load is retried once with the photo.
            request.error(request.clone().error((RequestBuilder) null).thumbnail((RequestBuilder) null).load(photo)).into(roundedImageView);
        }
    }
}
