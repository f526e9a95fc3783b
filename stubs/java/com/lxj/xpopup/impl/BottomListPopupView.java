// Stand-in for XPopup's BottomListPopupView (com.lxj.xpopup, not served): a bottom sheet with an
// optional title and one row per string. A tap on a row calls the OnSelectListener with its
// position and text, then closes the sheet unless PopupInfo.autoDismiss is off.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {
    private final int bindLayoutId;
    private CharSequence title;
    private String[] data;
    private int[] iconIds;
    private int checkedPosition = -1;
    private OnSelectListener selectListener;

    /** bindLayoutId 0 uses the built-in list; bindItemLayoutId is not used by it. */
    public BottomListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public BottomListPopupView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate() {
        // With a custom layout, this stub adds no title or rows and never calls the listener.
        // XPopup instead binds the title and rows into the views with the ids it expects in that
        // layout.
        if (bindLayoutId != 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, pad);
            titleView.setTextColor(0xFF999999);
            list.addView(titleView);
        }
        String[] rows = data == null ? new String[0] : data;
        for (int i = 0; i < rows.length; i++) {
            final int position = i;
            final String text = rows[i];
            TextView row = new TextView(getContext());
            row.setText(text);
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(i == checkedPosition ? 0xFF1E88E5 : 0xFF333333);
            if (iconIds != null && i < iconIds.length) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onSelect(position, text);
                    }
                    if (!Boolean.FALSE.equals(popupInfo.autoDismiss)) {
                        dismiss();
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup) getPopupImplView()).addView(list);
    }
}
