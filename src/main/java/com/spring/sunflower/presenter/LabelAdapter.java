package com.spring.sunflower.presenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.LabelBean;

import java.util.List;

import pg.meicao.yd.R;

/**
 * Label grid of the label pickers. A checked label shows in its own colour, others in gray; the
 * view is enabled while the label is picked (HobbyActivity reads the flag as the selection).
 */
public class LabelAdapter extends BaseQuickAdapter<LabelBean.DatasBean, BaseViewHolder> {

    public LabelAdapter(int layoutResId, List<LabelBean.DatasBean> data) {
        super(layoutResId, data);
    }

    /** Replaces the shown labels. */
    public void updateLabels(List<LabelBean.DatasBean> labels) {
        setList(labels);
    }

    @Override
    protected void convert(BaseViewHolder holder, LabelBean.DatasBean item) {
        TextView labelView = holder.getView(R.id.tvLabel);
        labelView.setText(item.getName());
        labelView.setEnabled(item.isChecked());
        Drawable background = labelView.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) background.mutate();
            if (item.isChecked() && !TextUtils.isEmpty(item.getColor())) {
                shape.setColor(Color.parseColor("#" + item.getColor()));
            } else {
                shape.setColor(ContextCompat.getColor(getContext(), R.color.gray_4));
            }
        }
    }
}
