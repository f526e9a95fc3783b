/*
 * Binds each photo tile of the profile editor: a placeholder item shows the add icon, a real photo
 * loads from its path with a placeholder image, and the review badge and delete button are set per
 * tile.
 */
package app.main.common.userinfo;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.AnchorDetailBean;

import java.util.List;

import pg.meicao.yd.R;

/**
 * Photo tiles of the profile editor. The placeholder tile shows the add icon; a photo under
 * review ("1") is marked as checking.
 */
public class PhotoAdapter extends BaseQuickAdapter<AnchorDetailBean.DatasBean.PhotoVOListBean, BaseViewHolder> {

    public PhotoAdapter(int layoutResId, List<AnchorDetailBean.DatasBean.PhotoVOListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnchorDetailBean.DatasBean.PhotoVOListBean item) {
        RoundedImageView image = holder.getView(R.id.rivImage);
        // The placeholder item loads a local drawable, never a path.
        if (item.isPlaceHolder()) {
            Glide.with(getContext()).load(R.drawable.ic_add).into(image);
        } else {
            Glide.with(getContext()).load(item.getPhotoPath()).placeholder(R.drawable.ic_placeholder).into(image);
        }
        // Placeholders never show the badge; a photo shows it only when isVerify is exactly "1".
        holder.getView(R.id.tvChecking).setVisibility(
                !item.isPlaceHolder() && "1".equals(item.getIsVerify()) ? View.VISIBLE : View.GONE);
        // Set on every bind, so a recycled tile never keeps a visible delete button.
        holder.getView(R.id.rivDelete).setVisibility(View.GONE);
    }
}
