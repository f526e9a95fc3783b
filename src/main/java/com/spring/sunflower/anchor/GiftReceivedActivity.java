/*
 * Shows the titled list of gifts received by the user in the anchor_id extra. Its single request,
 * for page "1", is handed to GiftReceivedCallback together with the fblGift container, without a
 * profile view interface.
 */
package com.spring.sunflower.anchor;

import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import app.im.BasePresenter;
import app.im.PresenterActivity;

import pg.meicao.yd.R;

/**
 * Lists the gifts the user anchor_id received, one cell (icon, "x count") a gift.
 */
public class GiftReceivedActivity extends PresenterActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_received;
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("收到的礼物");
        // A plain BasePresenter suffices because the callback fills fblGift itself.
        presenter.subscribeRequest(presenter.repository.getGiftReceived(getIntent().getStringExtra("anchor_id"), "1"),
                new GiftReceivedCallback(this, (FlexboxLayout) findViewById(R.id.fblGift)));
    }
}
