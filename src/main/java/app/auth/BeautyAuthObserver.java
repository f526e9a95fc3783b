/*
 * Reports the result of a request whose BlackHasBean body is never read, through the presenter's
 * current view.
 */
package app.auth;

import com.spring.sunflower.bean.BlackHasBean;

import app.im.BaseObserver;
import app.wallet.FaceAuthView;

/**
 * Result of the beauty-auth request: tells the view it was submitted.
 */
public class BeautyAuthObserver extends BaseObserver<BlackHasBean> {
    public final AuthPresenter presenter;

    public BeautyAuthObserver(AuthPresenter presenter, FaceAuthView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(BlackHasBean bean) {
        if (presenter.view != null) presenter.view.onFaceAuthDone();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        // The server's message goes to showToast as it is, null included.
        if (presenter.view != null) presenter.view.showToast(msg);
    }
}
