/*
 * Binds each video item of the profile editor's grid to one tile. A placeholder item shows the add
 * icon and hides the play mark. Any other item loads its first-frame cover through Glide, with a
 * video drawable until it arrives, and shows the play mark.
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
 * Video tiles of the profile editor: the cover with a play mark, or the add icon for the
 * placeholder tile.
 */
public class VideoAdapter extends BaseQuickAdapter<AnchorDetailBean.DatasBean.VideoDetailVOListBean, BaseViewHolder> {

    public VideoAdapter(int layoutResId, List<AnchorDetailBean.DatasBean.VideoDetailVOListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnchorDetailBean.DatasBean.VideoDetailVOListBean item) {
        RoundedImageView cover = holder.getView(R.id.rivCover);
        if (item.isPlaceHolder()) {
            Glide.with(getContext()).load(R.drawable.ic_add).into(cover);
            // Visibility is set in both branches because holders are recycled; otherwise a tile
            // reused after the placeholder would keep its play mark hidden.
            holder.getView(R.id.ivPlay).setVisibility(View.GONE);
        } else {
            Glide.with(getContext()).load(item.getVideoFirstPhotoUrl()).placeholder(R.drawable.ic_bg_video_play).into(cover);
            holder.getView(R.id.ivPlay).setVisibility(View.VISIBLE);
        }
    }
}
