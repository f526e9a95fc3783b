/*
 * Observer for a label request that hands the label list to the HobbyPresenter's view through
 * showLabels, reading that view from the presenter when the answer arrives.
 */
package com.spring.sunflower.presenter;

import com.spring.sunflower.bean.LabelBean;

import app.im.BaseObserver;
import app.wallet.LabelResultView;

/**
 * Hands the labels to the registration label step.
 */
public class LabelListSubscriber extends BaseObserver<LabelBean> {
    public final HobbyPresenter presenter;

    public LabelListSubscriber(HobbyPresenter presenter, LabelResultView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(LabelBean bean) {
        if (presenter.view != null) presenter.view.showLabels(bean.getDatas());
    }

    /**
     * Unlike HobbiesSubscriber, a failure is passed on to showError with its code and message.
     */
    @Override
    public void onRequestFailed(int code, String msg) {
        if (presenter.view != null) presenter.view.showError(code, msg);
    }
}
