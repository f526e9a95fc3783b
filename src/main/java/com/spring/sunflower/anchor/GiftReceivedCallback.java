/*
 * Renders the received-gifts list. When the answer arrives, the container is emptied and then
 * filled with one inflated cell per gift, in the order of the answer's list. Each cell's image is
 * loaded with Glide and its count is written as text. A failed request only shows the server
 * message as a long toast.
 */
package com.spring.sunflower.anchor;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.spring.sunflower.bean.AnchorGiftReceivedBean;

import app.im.BaseObserver;
import app.im.MainApplication;

import pg.meicao.yd.R;

/**
 * Fills the received-gifts screen: one layout_gift_received cell a gift, its icon and "x count".
 */
public class GiftReceivedCallback extends BaseObserver<AnchorGiftReceivedBean> {
    public final GiftReceivedActivity activity;
    public final ViewGroup container;

    public GiftReceivedCallback(GiftReceivedActivity activity, ViewGroup container) {
        super(activity);
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onRequestSuccess(AnchorGiftReceivedBean data) {
        // Clearing first keeps a repeated request from stacking a second copy of the cells.
        container.removeAllViews();
        for (AnchorGiftReceivedBean.DatasBean bean : data.getDatas()) {
            // Inflated with attachToRoot false, so the container's layout params apply but the
            // cell is only added by the addView below.
            ViewGroup cell = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_gift_received, container, false);
            // The placeholder drawable shows until the gift image has loaded.
            Glide.with(activity).load(bean.getImagePath()).placeholder(R.drawable.ic_placeholder).into((ImageView) cell.findViewById(R.id.ivGift));
            ((TextView) cell.findViewById(R.id.tvGiftNum)).setText("x " + bean.getNumber());
            container.addView(cell);
        }
    }

    @Override
    public void onRequestFailed(int code, String message) {
        // Appending an empty string turns a null message into the text "null" instead of passing
        // null to the toast.
        Toast.makeText(MainApplication.appContext, message + "", Toast.LENGTH_LONG).show();
    }
}
