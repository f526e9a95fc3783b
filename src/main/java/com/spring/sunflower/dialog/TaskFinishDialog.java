/*
 * Shows a fixed task-complete popup with a reward icon. Its done button closes the popup, and its
 * more-awards button opens TaskActivity and then closes it. The reward text and the context for
 * the new activity both come from the listener, which is used as a TaskFinishCallback.
 */
package com.spring.sunflower.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.spring.sunflower.common.TaskActivity;

import app.base.core.dialog.TaskFinishCallback;

import pg.meicao.yd.R;

public class TaskFinishDialog extends CenterPopupView implements View.OnClickListener {
    public TextView doneText;
    public TextView moreAwardText;
    public ImageView moneyIcon;
    public Context context;
    /**
     * Read once when the dialog is constructed; the value "1", also the default when GENDER is
     * unset, picks the coin icon, and any other value picks the diamond icon.
     */
    public final String gender = SPUtils.getInstance().getString("GENDER", "1");

    public OnTaskFinishListener taskFinishListener;
    public TaskFinishDialog(Context context) {
        super(context);
        this.context = context;
    }

    public interface OnTaskFinishListener {
    }

    public void setOnTaskFinishListener(OnTaskFinishListener listener) {
        this.taskFinishListener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_task_finish;
    }

    @Override
    public void onCreate() {
        TextView awardText = (TextView) findViewById(R.id.tvAward);
        doneText = (TextView) findViewById(R.id.tvDone);
        moreAwardText = (TextView) findViewById(R.id.tvMoreAward);
        moneyIcon = (ImageView) findViewById(R.id.ivMoney);
        if("1".equals(gender)){
            Glide.with(context).load(R.drawable.ic_money).into(moneyIcon);
        }else {
            Glide.with(context).load(R.drawable.ic_income_diamond).into(moneyIcon);
        }

        doneText.setOnClickListener(this);
        moreAwardText.setOnClickListener(this);

        // The award text goes into the tvAward found under the callback's view, not through the
        // local awardText; with no listener the layout's default text stays.
        if (taskFinishListener != null) {
            TaskFinishCallback listener = (TaskFinishCallback) taskFinishListener;
            TextView textView = (TextView) listener.view.findViewById(R.id.tvAward);
            textView.setText(listener.text);
        }
    }

    @Override
    public void onClick(View v) {
        // Only tvDone and tvMoreAward have this class as their listener. tvMoreAward starts
        // TaskActivity from the callback's context when a listener is set, and closes the popup
        // either way.
        switch (v.getId()){
            case R.id.tvDone:
                dismiss();
                break;
            case R.id.tvMoreAward:
                if (taskFinishListener != null) {
                  Intent intent = new Intent(((TaskFinishCallback) taskFinishListener).context, TaskActivity.class);
                  ((TaskFinishCallback) taskFinishListener).context.startActivity(intent);
                }
                dismiss();
                break;
        }
    }
}
