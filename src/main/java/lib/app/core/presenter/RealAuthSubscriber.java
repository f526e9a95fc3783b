/*
 * Passes the verification answer on to the presenter's view: onCertSuccess on success,
 * onCertFailed on any failure. The failure code and message are not used.
 */
package lib.app.core.presenter;

import com.spring.sunflower.bean.CommonBean;

import app.im.BaseObserver;
import app.wallet.StsCertView;

/**
 * Answer of the real-person verification: the screen opens the result page either way.
 */
public class RealAuthSubscriber extends BaseObserver<CommonBean> {
    public final AuthRealPresenter presenter;

    public RealAuthSubscriber(AuthRealPresenter presenter, StsCertView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(CommonBean bean) {
        // Skipped when the presenter no longer holds a view.
        if (presenter.view != null) presenter.view.onCertSuccess();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (presenter.view != null) presenter.view.onCertFailed();
    }
}
