/*
 * Binds each daily task award to a row. The row shows the task name with a suffix, the update time
 * formatted from a millisecond timestamp, and the award amount in the primary color. It also shows
 * a coin or diamond icon chosen by the stored gender.
 */
package app.wallet;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.TaskAwardDailyBean;

import java.util.Date;
import java.util.List;

import common.util.CommonUtils;

import pg.meicao.yd.R;

public final class TaskAwardAdapter extends BaseQuickAdapter {

    public String gender = "1";

    public TaskAwardAdapter(int layoutResId, List data) {
        super(layoutResId, data);

        // Read once, when the adapter is built. A later change to the stored value shows only in a
        // new adapter.
        gender = SPUtils.getInstance().getString("GENDER", "1");
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        TaskAwardDailyBean.DatasBean item = (TaskAwardDailyBean.DatasBean) o;

        holder.setText(R.id.tvTitle, item.getTaskName() + " 奖励");
        // updateTime must be a numeric string of epoch milliseconds. Any other text makes
        // parseLong throw a NumberFormatException.
        long time = Long.parseLong(item.getUpdateTime());
        holder.setText(R.id.tvTime, CommonUtils.formatDate(new Date(time)));

        TextView textView = (TextView) holder.getView(R.id.tvDetail);
        textView.setText("+" + item.getAward());
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        ImageView ivImage = (ImageView) holder.getView(R.id.ivMoney);
        int iconRes;
        RequestBuilder options;
        // Only a gender of "1" shows the money icon; every other value shows the diamond icon.
        if ("1".equals(gender)) {
            iconRes = R.drawable.ic_money;
        } else {
            iconRes = R.drawable.ic_income_diamond;
        }

        options = Glide.with(getContext()).load(iconRes).
                placeholder(R.drawable.ic_placeholder);
        options.into(ivImage);
    }
}
