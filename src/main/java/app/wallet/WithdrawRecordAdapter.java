/*
 * Binds withdrawal records into rows. Each row has a title chosen by status, the formatted
 * creation time, and the amount shown as a green outgoing figure.
 */
package app.wallet;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.WithdrawRecordBean;

import java.util.Date;
import java.util.List;

import common.util.CommonUtils;

import pg.meicao.yd.R;

public final class WithdrawRecordAdapter
    extends BaseQuickAdapter<WithdrawRecordBean.DatasBean, BaseViewHolder> {
  @Override
  public void convert(BaseViewHolder holder, WithdrawRecordBean.DatasBean item) {
    String status = item.getStatus();
    if (status != null) {
      // Only "0", "1" and "2" set a title, meaning under review, approved and rejected. Any other
      // status, or null, leaves tvTitle untouched.
      switch (status) {
        case "0":
          holder.setText(R.id.tvTitle, "钻石提现(审核中)");
          break;
        case "1":
          holder.setText(R.id.tvTitle, "钻石提现(已通过)");
          break;
        case "2":
          holder.setText(R.id.tvTitle, "钻石提现(已拒绝)");
          break;
      }
    }
    holder.setText(R.id.tvTime, CommonUtils.formatDate(new Date(item.getCreateTime())));

    TextView tvDetail = holder.getView(R.id.tvDetail);
    // "-" is prepended to whatever getAmount returns, so 100 shows as "-100". It is green whatever
    // the status.
    tvDetail.setText("-" + item.getAmount());
    tvDetail.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
  }

  public WithdrawRecordAdapter(int layoutResId, List<WithdrawRecordBean.DatasBean> data) {
    super(layoutResId, data);
  }
}
