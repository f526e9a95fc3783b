/*
 * Turns the answer of the sign-in status request into the task screen's sign-in row. The
 * presenter's view is passed to BaseObserver, and each callback reads presenter.view again before
 * touching the screen.
 */
package com.app.core.ui;

import com.spring.sunflower.bean.SignInBean;

import app.im.BaseObserver;
import app.wallet.TaskPresenter;

/**
 * Today's sign-in state: a sign-in record shows as signed, none leaves the sign-in row open.
 */
public class SignInInfoObserver extends BaseObserver<SignInBean> {
    public final TaskPresenter presenter;

    public SignInInfoObserver(TaskPresenter presenter) {
        // presenter.view is read here at construction, so the presenter must already hold its view
        // when this observer is built.
        super(presenter.view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(SignInBean bean) {
        // The view can be null by the time the answer arrives, and then nothing is shown.
        if (presenter.view == null) return;
        if (bean.getDatas() != null) {
            presenter.view.showSignIn(bean.getDatas());
        } else {
            // An answer without a record is shown the same way as a failed request.
            presenter.view.showSignInResult();
        }
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        // A failure leaves the row in its not-signed state.
        if (presenter.view != null) presenter.view.showSignInResult();
    }
}
