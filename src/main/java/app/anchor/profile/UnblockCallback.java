/*
 * Observer for an unblock request on the MediaProfilePresenter screen. It reports only the outcome
 * through onUnblockSucceeded or onUnblockFailed, and drops the CommonBean body and the failure
 * code and message.
 */
package app.anchor.profile;

import com.spring.sunflower.bean.CommonBean;

import app.im.BaseObserver;
import app.im.BaseView;

public class UnblockCallback extends BaseObserver {
    public final MediaProfilePresenter presenter;

    public UnblockCallback(MediaProfilePresenter mediaProfilePresenter, BaseView baseView) {
        super(baseView);
        this.presenter = mediaProfilePresenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        CommonBean commonBean = (CommonBean) data;
        this.presenter.view.onUnblockSucceeded();
    }

    @Override
    public void onRequestFailed(int code, String message) {
        this.presenter.view.onUnblockFailed();
    }
}
