package app.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import pg.meicao.yd.R;

/**
 * Centre tip telling that a submission went through; its button closes it and tells the listener
 * (onConfirm).
 */
public class TipDialog extends CenterPopupView {

    public DialogListener listener;

    public TipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tvOK).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
