/*
 * Binds each task to a row. The row shows a cover loaded from the task's image path, its name, its
 * description and its award value. It shows either the award block or a finished label, depending
 * on completion. It also shows a coin or diamond icon chosen by the stored gender, and an arrow
 * when the item asks for one.
 */
package app.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.TaskItemBean;

import java.util.List;

import pg.meicao.yd.R;

public class TaskItemAdapter extends BaseQuickAdapter {

    public String gender;

    // 构造函数
    public TaskItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        // 获取sp信息
        gender = SPUtils.getInstance().getString("GENDER", "1");
    }

    // 重写父类的convert方法
    @Override
    public void convert(BaseViewHolder holder, Object o) {
        TaskItemBean item = (TaskItemBean) o;
        ImageView ivCover = (ImageView) holder.getView(R.id.ivCover);
        // The placeholder stays in place until the image at the task's path has loaded.
        RequestBuilder options = Glide.with(getContext())
                .load(item.getTaskImgPath())
                .placeholder(R.drawable.ic_placeholder);
        options.into(ivCover);

        holder.setText(R.id.tvTitle, item.getTaskName());

        holder.setText(R.id.tvDesc, item.getTaskDesc());
        holder.setText(R.id.tvAward, item.getAwardV());
        LinearLayout llAward = (LinearLayout) holder.getView(R.id.llAward);
        TextView llFinished = (TextView) holder.getView(R.id.tvFinished);
        // Only "0" counts as not completed. Any other value, including null, shows the finished
        // label.
        if ("0".equals(item.getCompleted())) {
            llAward.setVisibility(View.VISIBLE);
            llFinished.setVisibility(View.GONE);
        } else {
            llAward.setVisibility(View.GONE);
            llFinished.setVisibility(View.VISIBLE);
        }

        ImageView ivAwardType = (ImageView) holder.getView(R.id.ivAwardType);
        RequestBuilder options2;

        // A gender of "1" loads the money icon; every other value loads the diamond icon.
        if ("1".equals(gender)) {
            options2 = Glide.with(getContext())
                    .load(R.drawable.ic_money)
                    .placeholder(R.drawable.ic_placeholder);
            options2.into(ivAwardType);
        } else {
            options2 = Glide.with(getContext())
                    .load(R.drawable.ic_income_diamond)
                    .placeholder(R.drawable.ic_placeholder);
            options2.into(ivAwardType);
        }

        ImageView ivArrow = (ImageView) holder.getView(R.id.ivArrow);
        if (item.isIvArrow()) {
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without an
            // arrow line up.
            ivArrow.setVisibility(View.INVISIBLE);
        }
    }
}
