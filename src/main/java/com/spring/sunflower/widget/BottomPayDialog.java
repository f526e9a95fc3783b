package com.spring.sunflower.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

import pg.meicao.yd.R;

/**
 * Bottom sheet choosing how to pay: 0 = exchange payment (api/pay/exchange, an order the in-app
 * payment pays), 1 = WeChat. The choice goes to the PaySelectListener; the caller dismisses the sheet.
 */
public class BottomPayDialog extends BottomPopupView {

    public PaySelectListener listener;

    public BottomPayDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnPaySelectListener(PaySelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_pay;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tvPayExchange).setOnClickListener(v -> select(0));
        findViewById(R.id.tvPayWeChat).setOnClickListener(v -> select(1));
        findViewById(R.id.tvPayCancel).setOnClickListener(v -> dismiss());
    }

    public void select(int position) {
        if (listener != null) {
            listener.onPaySelected(position);
        } else {
            dismiss();
        }
    }

    public interface PaySelectListener {
        void onPaySelected(int position);
    }
}
