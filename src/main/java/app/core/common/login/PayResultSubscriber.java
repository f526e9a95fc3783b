/*
 * Passes the order result from a successful WeChat H5 payment request to the presenter's view
 * through showPayResult. Failures change nothing on screen.
 */
package app.core.common.login;

import com.spring.sunflower.bean.WeChatH5PayResultBean;

import app.im.BaseObserver;
import app.login.DoorPresenter;
import app.login.PayView;

/**
 * Hands the result of a WeChat H5 order to the entry-ticket screen.
 */
public class PayResultSubscriber extends BaseObserver<WeChatH5PayResultBean> {
    public final DoorPresenter presenter;

    public PayResultSubscriber(DoorPresenter presenter, PayView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(WeChatH5PayResultBean bean) {
        // The view is read from the presenter when the answer arrives, so a screen that is gone
        // (null view) is skipped.
        if (presenter.view != null) presenter.view.showPayResult(bean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
