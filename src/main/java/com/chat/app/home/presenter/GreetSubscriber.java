/*
 * Observer for the greet request started from the home list. On success it tells the presenter's
 * home view, if one is still set, that the greeting went through; on failure it does nothing.
 */
package com.chat.app.home.presenter;

import com.spring.sunflower.bean.CommonBean;

import app.home.HomeView;
import app.im.BaseObserver;

/**
 * Answer of greeting an anchor from the home list.
 */
public class GreetSubscriber extends BaseObserver<CommonBean> {
    public final RecommendPresenter presenter;

    /**
     * The separately passed view goes to BaseObserver, while onRequestSuccess reads presenter.view
     * instead.
     */
    public GreetSubscriber(RecommendPresenter presenter, HomeView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(CommonBean bean) {
        if (presenter.view != null) presenter.view.onSayHelloSuccess();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
