/*
 * Passes the datas of a received certificate answer to the presenter's view through showCert; a
 * failed request leaves the screen as it is.
 */
package lib.app.core.presenter;

import com.spring.sunflower.bean.STSCertBean;

import app.im.BaseObserver;
import app.wallet.StsCertView;

/**
 * Hands the upload certificate to the real-person verification screen.
 */
public class StsCertSubscriber extends BaseObserver<STSCertBean> {
    public final AuthRealPresenter presenter;

    public StsCertSubscriber(AuthRealPresenter presenter, StsCertView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(STSCertBean bean) {
        // Nothing happens when the presenter no longer holds a view.
        if (presenter.view != null) presenter.view.showCert(bean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
