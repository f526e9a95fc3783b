package app.base.core;

import com.spring.sunflower.bean.SignInBean;

import app.MainPresenter;
import app.im.BaseObserver;

/**
 * Answer of the daily sign-in: the popup shows the award; an error toasts and closes it.
 */
public class SignInCallback extends BaseObserver<SignInBean> {
    public final MainPresenter presenter;

    public SignInCallback(MainPresenter presenter) {
        super(presenter.view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(SignInBean bean) {
        if (presenter.view != null) presenter.view.showSignInResult(bean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (presenter.view != null) presenter.view.showError(msg);
    }
}
