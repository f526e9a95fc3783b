/*
 * Banner adapter that shows each anchor photo as a full-size, center-cropped image. onCreateHolder
 * builds a bare ImageView in code, and PhotoHolder keeps a typed reference to it. onBindView then
 * loads the photo path into that view through Glide, showing a placeholder while the load is
 * pending.
 */
package app.anchor.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.spring.sunflower.bean.AnchorDetailBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import com.bumptech.glide.Glide;

import pg.meicao.yd.R;

public class BannerPhotoAdapter extends BannerAdapter<AnchorDetailBean.DatasBean.PhotoVOListBean, BannerPhotoAdapter.PhotoHolder> {

    /**
     * Context for the Glide requests in onBindView. View creation uses the parent's context
     * instead.
     */
    public Context context;

    public BannerPhotoAdapter(Context context, List<AnchorDetailBean.DatasBean.PhotoVOListBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public PhotoHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoHolder(imageView);
    }

    @Override
    public void onBindView(PhotoHolder holder, AnchorDetailBean.DatasBean.PhotoVOListBean data, int position, int size) {
        Glide.with(context).load(data.getPhotoPath())
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.imageView);
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public PhotoHolder(View view) {
            super(view);
            // The cast holds because onCreateHolder only ever passes an ImageView. Any other view
            // type would throw ClassCastException here.
            this.imageView = (ImageView) view;
        }
    }

}
