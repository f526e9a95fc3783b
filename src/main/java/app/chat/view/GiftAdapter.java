/*
 * Binds each gift in the picker grid: its image loaded with Glide behind a placeholder, its name,
 * its price, and a highlighted background for the checked gift.
 */
package app.chat.view;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.ChatGiftBean;

import java.util.List;

import pg.meicao.yd.R;

public final class GiftAdapter extends BaseQuickAdapter<ChatGiftBean.Data, BaseViewHolder> {

    public GiftAdapter(int layoutResId, List<ChatGiftBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ChatGiftBean.Data item) {
        RequestBuilder request = Glide.with(getContext()).load(item.getImagePath()).placeholder(R.drawable.ic_placeholder);
        ImageView iv = holder.getView(R.id.ivGift);
        request.into(iv);
        holder.setText(R.id.tvGiftName, item.getName());
        // The price is shown as the number followed by the coin unit, so a price of 10 reads
        // "10金币".
        holder.setText(R.id.tvPrice, item.getPrice() + "金币");
        ConstraintLayout cl = holder.getView(R.id.clContainer);
        // The background follows getChecked on every bind, so the yellow stroked frame moves with
        // the selection once the list is redrawn; unchecked items get a transparent shape.
        cl.setBackground(
                item.getChecked() ?
                        getContext().getDrawable(R.drawable.ic_bg_stroke_yellow_with_solid) :
                        getContext().getDrawable(R.drawable.bg_shape_transparent));
    }

}
