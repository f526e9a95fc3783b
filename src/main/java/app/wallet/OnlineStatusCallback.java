/*
 * Observer for an online-status update that calls onStatusUpdated on the OnlineStatusPresenter's
 * view; failures produce no call.
 */
package app.wallet;

import com.spring.sunflower.bean.CommonBean;

import app.im.BaseObserver;
import app.im.BaseView;

public class OnlineStatusCallback extends BaseObserver<CommonBean> {

    public final OnlineStatusPresenter presenter;

    public OnlineStatusCallback(OnlineStatusPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(CommonBean bean) {
        presenter.view.onStatusUpdated();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
