package com.app.core.ui;

import com.spring.sunflower.bean.SignInBean;

import app.im.BaseObserver;
import app.wallet.SignInView;
import app.wallet.TaskPresenter;

/**
 * Answer of signing in on the task screen: the award is shown and the button marked as signed.
 */
public class SignInObserver extends BaseObserver<SignInBean> {
    public final TaskPresenter presenter;

    public SignInObserver(TaskPresenter presenter, SignInView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(SignInBean bean) {
        if (presenter.view != null) presenter.view.showSignIn(bean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
