/*
 * Lists chat income records, with one row per record. Each row shows a title built around the
 * partner's nickname, the formatted creation time, the amount prefixed with "+" in the primary
 * colour, and a diamond icon.
 */
package app.wallet;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.IncomeChatBean;

import java.util.Date;
import java.util.List;

import common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import pg.meicao.yd.R;

public final class IncomeChatAdapter extends BaseQuickAdapter<IncomeChatBean.DatasBean, BaseViewHolder> {

    public IncomeChatAdapter(int layoutResId, List<IncomeChatBean.DatasBean> data) {
        super(layoutResId, data);
        Intrinsics.checkNotNullParameter(data, "data");
    }


    @Override
    public void convert(BaseViewHolder holder, IncomeChatBean.DatasBean item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setText(R.id.tvTitle, "与" + item.getNickname() + "聊天");
        String createTime = item.getCreateTime();
        Intrinsics.checkNotNullExpressionValue(createTime, "item.createTime");
        // createTime is read as epoch milliseconds by Long.parseLong; a non-numeric value throws
        // NumberFormatException, and a null value fails the check just above.
        holder.setText(R.id.tvTime, CommonUtils.formatDate(new Date(Long.parseLong(createTime))));
        TextView textView = holder.getView(R.id.tvDetail);
        // stringPlus appends the amount to "+", so a null amount renders as "+null".
        textView.setText(Intrinsics.stringPlus("+", item.getAmount()));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        ((ImageView) holder.getView(R.id.ivMoney)).setImageResource(R.drawable.ic_income_diamond);
    }
}
