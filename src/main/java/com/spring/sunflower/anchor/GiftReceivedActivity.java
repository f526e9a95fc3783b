package com.spring.sunflower.anchor;

import app.im.BasePresenter;
import app.im.PresenterActivity;

import pg.meicao.yd.R;

/**
 * Has no presenter; createPresenter returns null and initView loads nothing.
 */
public class GiftReceivedActivity extends PresenterActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_received;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }
}
