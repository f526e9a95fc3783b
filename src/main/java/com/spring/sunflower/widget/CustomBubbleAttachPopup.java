package com.spring.sunflower.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import pg.meicao.yd.R;

/**
 * Profile menu attached to the function button: 0 follow / unfollow, 1 block / unblock, 2 report,
 * 3 remark. The labels follow the current follow and black-list state; a choice is handed to the
 * listener and closes the menu.
 */
public class CustomBubbleAttachPopup extends AttachPopupView {

    public final boolean blacklisted;
    public final boolean followed;
    public final OnSelectListener listener;

    public CustomBubbleAttachPopup(@NonNull Context context, boolean blacklisted, boolean followed, OnSelectListener listener) {
        super(context);
        this.blacklisted = blacklisted;
        this.followed = followed;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_bubble;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bind(R.id.tvFollow, 0, followed ? "取消关注" : "关注");
        bind(R.id.tvBlack, 1, blacklisted ? "取消拉黑" : "拉黑");
        bind(R.id.tvReport, 2, "举报");
        bind(R.id.tvRemark, 3, "备注");
    }

    public void bind(int id, final int position, final String text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSelect(position, text);
            }
        });
    }
}
