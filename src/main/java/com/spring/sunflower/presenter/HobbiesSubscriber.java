/*
 * Observer for a label request that passes the label list to the HobbyLabelPresenter's view
 * through showHobbyLabels, reading that view from the presenter when the answer arrives so a
 * cleared view is skipped.
 */
package com.spring.sunflower.presenter;

import com.spring.sunflower.bean.LabelBean;

import app.im.BaseObserver;
import app.wallet.LabelView;

/**
 * Hands the hobby labels to the hobby editor.
 */
public class HobbiesSubscriber extends BaseObserver<LabelBean> {
    public final HobbyLabelPresenter presenter;

    public HobbiesSubscriber(HobbyLabelPresenter presenter, LabelView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(LabelBean bean) {
        if (presenter.view != null) presenter.view.showHobbyLabels(bean.getDatas());
    }

    /**
     * Empty, so a failed request changes nothing on the editor.
     */
    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
