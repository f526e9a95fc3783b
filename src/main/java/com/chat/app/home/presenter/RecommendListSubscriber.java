/*
 * Observer for the home banner request. It passes the answer's banner list to the presenter's view
 * when one is still set, and a failed request changes nothing.
 */
package com.chat.app.home.presenter;

import com.spring.sunflower.bean.BannerBean;

import app.im.BaseObserver;

/**
 * Hands the home banners to the home screen.
 */
public class RecommendListSubscriber extends BaseObserver<BannerBean> {
    public final RecommendPresenter presenter;

    public RecommendListSubscriber(RecommendPresenter presenter) {
        // Takes the view from the presenter at construction, so the presenter must be built with
        // its view first.
        super(presenter.view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(BannerBean bean) {
        if (presenter.view != null) presenter.view.showBanners(bean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
