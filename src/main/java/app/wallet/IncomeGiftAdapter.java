/*
 * Binds one gift-income row. The title is built from the sender, the gift and the count. The time
 * comes from a creation timestamp. The amount is shown with a plus sign in the primary colour,
 * next to a diamond icon.
 */
package app.wallet;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.IncomeGiftBean;

import java.util.Date;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import common.util.CommonUtils;

import pg.meicao.yd.R;

public final class IncomeGiftAdapter extends BaseQuickAdapter {
    public IncomeGiftAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // For example, nickname "A", gift name "Rose" and number 3 give the title "A赠送Rosex3".
        holder.setText(R.id.tvTitle, ((IncomeGiftBean.DatasBean) item).getNickname() + "赠送" + ((IncomeGiftBean.DatasBean) item).getGiftName() + "x" + ((IncomeGiftBean.DatasBean) item).getNumber());
        // Date takes the value as milliseconds since the epoch. A null createTime throws when it
        // is unboxed.
        holder.setText(R.id.tvTime, CommonUtils.formatDate(new Date(((IncomeGiftBean.DatasBean) item).getCreateTime().longValue())));
        TextView tvDetail = (TextView) holder.getView(R.id.tvDetail);
        // The amount is always shown as a gain, for example 20 is shown as "+20".
        tvDetail.setText("+" + ((IncomeGiftBean.DatasBean) item).getAmount());
        tvDetail.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorPrimary));
        ((ImageView) holder.getView(R.id.ivMoney)).setImageResource(R.drawable.ic_income_diamond);
    }
}
