/*
 * Renders one video-chat income record per row: a title built from the partner's nickname and the
 * formatted call length, the creation time as a date, the amount with a leading plus in the
 * primary color, and a fixed diamond icon.
 */
package app.wallet;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.IncomeVideoChatBean;

import java.util.Date;
import java.util.List;

import app.util.PhoneUtils;
import common.util.CommonUtils;

import pg.meicao.yd.R;

public final class VideoIncomeAdapter
        extends BaseQuickAdapter<IncomeVideoChatBean.DatasBean, BaseViewHolder> {
    public VideoIncomeAdapter(int layoutResId,
                              List<IncomeVideoChatBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IncomeVideoChatBean.DatasBean item) {
        // String.valueOf turns a null nickname into the text "null" instead of throwing.
        String name = String.valueOf(item.getNickname());
        // The duration arrives as a string; Integer.parseInt throws NumberFormatException if it is
        // null or not a whole number.
        int duration = Integer.parseInt(item.getDurationTime());
        holder.setText(R.id.tvTitle, "与" + name + "视频 时长" + PhoneUtils.formatDuration(duration));
        // The creation time is given to the Date constructor, which reads it as milliseconds since
        // the epoch.
        holder.setText(R.id.tvTime, CommonUtils.formatDate(new Date(item.getCreateTime())));
        TextView tvDetail = holder.getView(R.id.tvDetail);
        // A plus sign is prepended to the amount text, e.g. an amount of 30 shows as "+30".
        tvDetail.setText("+" + item.getAmount());
        tvDetail.setTextColor(
                ContextCompat.getColor(getContext(), R.color.colorPrimary));
        ImageView imageView = holder.getView(R.id.ivMoney);
        imageView.setImageResource(R.drawable.ic_income_diamond);
    }
}
