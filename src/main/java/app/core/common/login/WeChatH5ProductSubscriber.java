/*
 * Passes the WeChat H5 order from a successful product request to the presenter's view through
 * showWeChatH5Pay, just as WeChatH5Subscriber does. Failures change nothing.
 */
package app.core.common.login;

import com.spring.sunflower.bean.WeChatH5Bean;

import app.im.BaseObserver;
import app.login.DoorPresenter;
import app.login.PayView;

/**
 * Hands the WeChat H5 order (product endpoint) to the entry-ticket screen.
 */
public class WeChatH5ProductSubscriber extends BaseObserver<WeChatH5Bean> {
    public final DoorPresenter presenter;

    public WeChatH5ProductSubscriber(DoorPresenter presenter, PayView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(WeChatH5Bean bean) {
        // The view is looked up at answer time, so a null view, meaning a detached screen, drops
        // the order.
        if (presenter.view != null) presenter.view.showWeChatH5Pay(bean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
