/*
 * Binds one gift cell: the gift image, the price as text, and a highlight background on the
 * container when the gift is checked.
 */
package app.chat.view;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.event.ChatSendGiftEvent;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import pg.meicao.yd.R;

public final class GiftListAdapter extends BaseQuickAdapter<ChatSendGiftEvent.GiftListBean, BaseViewHolder> {
    
    public GiftListAdapter(int layoutResId, List<ChatSendGiftEvent.GiftListBean> data) {
        super(layoutResId, data);
        Intrinsics.checkNotNullParameter(data, "data");
    }
    
    @Override
    public void convert(BaseViewHolder holder, ChatSendGiftEvent.GiftListBean item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Glide.with(getContext()).load(item.getImagePath()).placeholder(R.drawable.ic_placeholder).into((ImageView) holder.getView(R.id.ivGift));
        holder.setText(R.id.tvPrice, String.valueOf(item.getPrice()));
        LinearLayout llContainer = holder.getView(R.id.llContainer);
        // Unchecked items have their background cleared because holders are recycled; otherwise a
        // reused cell could keep a previous gift's highlight.
        llContainer.setBackground(item.isChecked() ? getContext().getDrawable(R.drawable.bg_shape_send_chat_gift) : null);
    }
}
