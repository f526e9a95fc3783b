/*
 * Binds one call-record row: the avatar image, the nickname and the record's creation time as a
 * formatted date. The caller supplies the row layout and the item list when the adapter is built.
 * convert runs for each visible row and sets all three views each time, so a recycled holder shows
 * none of its previous content.
 */
package app.chat.view;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.CallRecordBean;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import common.util.CommonUtils;

import pg.meicao.yd.R;

public final class CallRecordAdapter extends BaseQuickAdapter<CallRecordBean.DatasBean, BaseViewHolder> {
    
    public CallRecordAdapter(int layoutResId, List<CallRecordBean.DatasBean> data) {
        super(layoutResId, data);
        // This runs after super(), so the base adapter already holds the list when a null value
        // throws.
        Intrinsics.checkNotNullParameter(data, "data");
    }
    
    @Override
    public void convert(BaseViewHolder holder, CallRecordBean.DatasBean item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        RoundedImageView view = holder.getView(R.id.rivAvatar);
        // A failed load still shows the placeholder, so the avatar is replaced even when the photo
        // URL is bad.
        Glide.with(getContext()).load(item.getPhoto()).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(view);
        holder.setText(R.id.tvTitle, String.valueOf(item.getNickname()));
        // createTime is used directly as milliseconds, with no seconds conversion. A null
        // createTime throws at parseLong().
        holder.setText(R.id.tvTime, CommonUtils.formatDate(new Date(Long.parseLong(item.getCreateTime()))));
    }
}
