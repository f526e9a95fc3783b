/*
 * Binds recharge records into rows. Each row has a title built from the coin amount, the formatted
 * time, and a signed, colored amount.
 */
package app.wallet;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.BillListBean;

import java.util.Date;
import java.util.List;

import common.util.CommonUtils;

import pg.meicao.yd.R;

public final class RechargeAdapter extends BaseQuickAdapter<BillListBean.Data, BaseViewHolder> {
  @Override
  public void convert(BaseViewHolder holder, BillListBean.Data item) {
    holder.setText(R.id.tvTitle, "充值" + item.getGoldCoin() + "金币");

    // createTime is a string here and is parsed as epoch milliseconds; a non-numeric value throws
    // NumberFormatException.
    holder.setText(R.id.tvTime, CommonUtils.formatDate(new Date(Long.parseLong(item.getCreateTime()))));

    TextView tvDetail = holder.getView(R.id.tvDetail);

    // Same sign rule as BillAdapter: values of 0 or more get "+" and the primary color, while
    // negatives show as is in green.
    if (Integer.parseInt(item.getGoldCoin()) >= 0) {
      tvDetail.setText("+" + item.getGoldCoin());
      tvDetail.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    } else {
      tvDetail.setText(item.getGoldCoin());
      tvDetail.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
    }
  }

  public RechargeAdapter(int layoutResId, List<BillListBean.Data> data) {
    super(layoutResId, data);
  }
}
