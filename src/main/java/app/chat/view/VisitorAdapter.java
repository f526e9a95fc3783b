/*
 * Binds each recent profile visitor: the nickname, the avatar loaded with Glide behind a
 * placeholder, and the visit time formatted by CommonUtils followed by a "viewed your profile"
 * caption.
 */
package app.chat.view;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.LatestVisitorBean;

import java.util.Date;
import java.util.List;

import common.util.CommonUtils;

import pg.meicao.yd.R;

public final class VisitorAdapter extends BaseQuickAdapter<LatestVisitorBean.DatasBean, BaseViewHolder> {

    public VisitorAdapter(int layoutResId, List<LatestVisitorBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, LatestVisitorBean.DatasBean item) {
        holder.setText(R.id.tvName, item.getNickname());
        // Load avatar image
        RoundedImageView videoBackground = holder.getView(R.id.ivCover);
        RequestBuilder request = Glide.with(getContext()).load(item.getPhoto()).placeholder(R.drawable.ic_placeholder);
        request.into(videoBackground);
        // Show when the visitor viewed the profile
        String createTime = item.getCreateTime();
        // createTime must be a decimal count of milliseconds since the epoch, which is what new
        // Date(long) takes; Long.parseLong throws NumberFormatException on null, empty or
        // non-numeric text.
        long time = Long.parseLong(createTime);
        holder.setText(R.id.tvLastMessage, CommonUtils.formatDate(new Date(time)) + "查看了你的资料");
    }
}
