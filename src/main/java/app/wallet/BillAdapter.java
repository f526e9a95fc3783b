/*
 * Binds bill entries into list rows. The title is chosen by the entry's type code, the time comes
 * from createTime, and the coin amount is shown with a sign and a color.
 */
package app.wallet;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.BillBean;

import java.util.Date;
import java.util.List;

import common.util.CommonUtils;

import pg.meicao.yd.R;

public final class BillAdapter extends BaseQuickAdapter<BillBean.DatasBean, BaseViewHolder> {
  @Override
  public void convert(BaseViewHolder holder, BillBean.DatasBean item) {
    String type = item.getType();
    if (type != null) {
      // Switching on hashCode, with an equals check inside, matches the one-character codes "2",
      // "3" and "5" (hashes 50, 51, 53). Any other type, or null, leaves tvTitle untouched, so a
      // recycled row keeps its old title.
      switch (type.hashCode()) {
        case 50:
          if (type.equals("2")) {
            holder.setText(R.id.tvTitle, "与" + item.getNickname() + item.getDetail());
          }
          break;
        case 51:
          if (type.equals("3")) {
            holder.setText(R.id.tvTitle, "赠送" + item.getNickname() + item.getDetail());
          }
          break;
        case 53:
          if (type.equals("5")) {
            holder.setText(R.id.tvTitle, "与" + item.getNickname() + "聊天");
          }
          break;
      }
    }
    holder.setText(R.id.tvTime, CommonUtils.formatDate(new Date(item.getCreateTime())));

    TextView tvDetail = holder.getView(R.id.tvDetail);

    // getGoldCoin is parsed as an int, so a non-numeric value throws here. Zero counts as a gain:
    // "0" shows "+0" in the primary color, while "-5" shows as is in green.
    if (Integer.parseInt(item.getGoldCoin()) >= 0) {
      tvDetail.setText("+" + item.getGoldCoin());
      tvDetail.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    } else {
      tvDetail.setText(item.getGoldCoin());
      tvDetail.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
    }
  }

  public BillAdapter(int layoutResId, List<BillBean.DatasBean> data) {
    super(layoutResId, data);
  }
}
