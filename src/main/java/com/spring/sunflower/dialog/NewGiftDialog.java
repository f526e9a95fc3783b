/*
 * A full-width centered popup shows the new-user gift and, on confirm, asks the main screen's
 * presenter to claim it. Its layout comes from the constructor and its views are bound in
 * onCreate. setGift must run after that, because it writes into the bound gift text. The listener
 * is cast to MainActivity.NewGiftCallback, and the popup reaches into that callback's activity and
 * presenter directly.
 */
package com.spring.sunflower.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.spring.sunflower.MainActivity;
import com.spring.sunflower.bean.NewGiftBagBean;

import java.util.Objects;

import app.MainPresenter;

import common.util.CommonUtils;

import pg.meicao.yd.R;

public final class NewGiftDialog extends CenterPopupView {
    public NewGiftListener onNewGiftListener;

    public int layoutId;

    public LinearLayout confirmButton;

    public TextView giftText;

    public NewGiftDialog(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    public int getImplLayoutId() {
        return layoutId;
    }

    @Override
    public void onCreate() {
        confirmButton = findViewById(R.id.llDone);
        TextView doneView = findViewById(R.id.tvDone);
        giftText = findViewById(R.id.tvGift);
        ImageView closeView = findViewById(R.id.ivClose);
        // The close view is used without a null check, so every layout passed to the constructor
        // must contain ivClose.
        closeView.setOnClickListener(v -> dismiss());
        if (confirmButton != null){
            confirmButton.setOnClickListener(v -> {
                NewGiftListener listener = onNewGiftListener;
                if (listener != null){
                    MainActivity.NewGiftCallback callback = (MainActivity.NewGiftCallback)listener;
                    // loadSayHello runs only while sayHelloEnabled is false. receiveNewGiftBag
                    // runs whenever a listener is set, and the popup closes in every case.
                    if (!callback.activity.sayHelloEnabled) {
                        ((MainPresenter)callback.activity.presenter).loadSayHello();
                    }

                    ((MainPresenter)callback.activity.presenter).receiveNewGiftBag();
                }
                dismiss();
            });
        }

    }

    @Override
    public int getMaxWidth() {
        // Returning the screen width lets the popup span the whole screen.
        return  CommonUtils.getScreenWidth(getContext());
    }

    public final void setGift(@NonNull NewGiftBagBean.DatasBean data) {
        String coupon = data.getCoupon();
        // Integer.parseInt throws on null or non-numeric input, so both counts must arrive as
        // integer strings. A positive coupon count replaces any existing text with the video chat
        // label.
        if (Integer.parseInt(coupon) > 0) {
            Objects.requireNonNull(giftText);
            giftText.setText("「视频畅聊」");
        }
        String goldCoin = data.getGoldCoin();
        if (Integer.parseInt(goldCoin) > 0) {
            Objects.requireNonNull(giftText);
            CharSequence text = giftText.getText();
            boolean isEmpty = true;
            if (text != null && text.length() != 0) {
                isEmpty = false;
            }

            // The gold coin part is appended after a comma when the view already has text.
            // Example: coupon "1" and goldCoin "50" give 「视频畅聊」，金币x50, while coupon "0" and
            // goldCoin "50" give 金币x50 if the view was empty.
            if (!isEmpty) {
                Objects.requireNonNull(giftText);
                giftText.setText(giftText.getText() + "，金币x" + data.getGoldCoin());
            } else {
                Objects.requireNonNull(giftText);
                giftText.setText("金币x" + data.getGoldCoin());
            }
        }
    }

    public final int getLayoutID() {
        return this.layoutId;
    }

    public final void setLayoutID(int layoutId) {
        this.layoutId = layoutId;
    }

    public interface NewGiftListener {
    }

    public final void setOnNewGiftListener(@NonNull NewGiftListener l) {
        this.onNewGiftListener = l;
    }
}
