/*
 * Renders recharge options through BaseQuickAdapter: the coin amount, the price prefixed with "￥",
 * a corner mark, and a checked style. convert sets both branches of the corner mark and the
 * checked state, so a recycled row never keeps another option's mark or highlight.
 */
package app.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.BalanceBean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import pg.meicao.yd.R;

public final class BalanceAdapter extends BaseQuickAdapter<BalanceBean.Data, BaseViewHolder> {

    public BalanceAdapter(int layoutResId, List<BalanceBean.Data> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(BaseViewHolder holder, BalanceBean.Data item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setText(R.id.tvMoneyNum, item.getGoldCoin());
        holder.setText(R.id.tvRMB, Intrinsics.stringPlus("￥", item.getMoney()));
        TextView tvDonate = holder.getView(R.id.tvDonate);
        TextView cornerMark = holder.getView(R.id.tvCornerMark);
        // Only the exact string "1" shows the mark; null or any other value hides it.
        if (Intrinsics.areEqual(item.getFirstValid(), "1")) {

            cornerMark.setVisibility(View.VISIBLE);
        } else {
            cornerMark.setVisibility(View.GONE);
        }
        ConstraintLayout constraintContainer = holder.getView(R.id.cl_container);
        ImageView ivChecked = holder.getView(R.id.iv_checked);
        // A checked option gets the checked background and a visible tick; any other option gets
        // the white background and no tick.
        if (item.getChecked()) {
            constraintContainer.setBackground(getContext().getDrawable(R.drawable.bg_shape_charge_checked));
            ivChecked.setVisibility(View.VISIBLE);
        } else {
            ivChecked.setVisibility(View.GONE);
            constraintContainer.setBackground(getContext().getDrawable(R.drawable.bg_shape_white));
        }
    }
}
