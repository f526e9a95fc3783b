/*
 * Grid adapter that sizes each photo cover as a square cell worked out from the screen width. It
 * loads the photo path with Glide and uses the same placeholder while loading and on error.
 */
package app.anchor.profile;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.PhotoListBean;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import common.util.CommonUtils;

import pg.meicao.yd.R;

public final class PhotoGridAdapter extends BaseQuickAdapter {
    public PhotoGridAdapter(int i, List list) {
        super(i, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        PhotoListBean.DatasBean datasBean = (PhotoListBean.DatasBean) item;
        RoundedImageView roundedImageView = baseViewHolder.getView(R.id.rivCover);
        // New params are built on every bind, so any margins or constraints the item layout gave
        // rivCover are replaced.
        ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Square cells, three per row
        int size = (CommonUtils.getScreenWidth(getContext()) - CommonUtils.dp2px(getContext(), 60)) / 3;
        // Example: on a 1080 px screen where dp2px returns 180 for 60, each side is (1080 - 180) /
        // 3 = 300 px. Integer division drops any remainder.
        params.width = size;
        params.height = size;
        roundedImageView.setLayoutParams(params);
        com.bumptech.glide.Glide.with(getContext()).load(datasBean.getPhotoPath()).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(roundedImageView);
    }
}
