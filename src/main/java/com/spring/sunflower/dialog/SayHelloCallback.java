/*
 * Relays a greeting request's result to the presenter's view: success calls onSayHelloSuccess,
 * failure shows the message, each skipped if the view is null.
 */
package com.spring.sunflower.dialog;

import com.spring.sunflower.bean.CommonBean;

import app.MainPresenter;
import app.im.BaseObserver;

/**
 * Answer of greeting the chosen users from the greeting popup.
 */
public class SayHelloCallback extends BaseObserver<CommonBean> {
    public final MainPresenter presenter;

    public SayHelloCallback(MainPresenter presenter) {
        super(presenter.view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(CommonBean bean) {
        // Reads presenter.view at answer time, not the view passed to super.
        if (presenter.view != null) presenter.view.onSayHelloSuccess();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (presenter.view != null) presenter.view.showError(msg);
    }
}
