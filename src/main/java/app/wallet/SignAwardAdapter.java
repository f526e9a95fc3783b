/*
 * Renders sign-in award records, with one row per record. Each row shows the description, the time
 * parsed from epoch milliseconds, the award prefixed with "+" in the primary colour, and a coin
 * icon chosen by gender. The gender is read from SPUtils once, in the constructor, so a later
 * change to that preference only shows in adapters created afterwards.
 */
package app.wallet;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.TaskAwardSignBean;

import java.util.Date;
import java.util.List;

import common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import pg.meicao.yd.R;

public final class SignAwardAdapter extends BaseQuickAdapter<TaskAwardSignBean.DatasBean, BaseViewHolder> {

    /**
     * "1" selects ic_money in convert; any other value selects ic_income_diamond.
     */
    public String gender = "1";

    public SignAwardAdapter(int layoutResId, List<TaskAwardSignBean.DatasBean> data) {
        super(layoutResId, data);
        Intrinsics.checkNotNullParameter(data, "data");
        gender = SPUtils.getInstance().getString("GENDER", "1");
        Intrinsics.checkNotNullExpressionValue(gender, "getInstance().getString(Constant.KEY_GENDER, \"1\")");
    }


    @Override
    public void convert(BaseViewHolder holder, TaskAwardSignBean.DatasBean item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // String.valueOf turns a null description into the text "null" instead of failing.
        holder.setText(R.id.tvTitle, String.valueOf(item.getDesc()));
        String createTime = item.getCreateTime();
        Intrinsics.checkNotNullExpressionValue(createTime, "item.createTime");
        // A non-numeric createTime throws NumberFormatException from Long.parseLong.
        holder.setText(R.id.tvTime, CommonUtils.formatDate(new Date(Long.parseLong(createTime))));
        TextView textView = holder.getView(R.id.tvDetail);
        textView.setText(Intrinsics.stringPlus("+", item.getAward()));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        ImageView imageView = holder.getView(R.id.ivMoney);
        // Glide loads the local drawable into each row's icon and shows the placeholder until it
        // is ready.
        Glide.with(getContext())
                .load(Intrinsics.areEqual("1", gender) ? R.drawable.ic_money : R.drawable.ic_income_diamond)
                .placeholder(R.drawable.ic_placeholder)
                .into(imageView);
    }

}
