/*
 * Observer for an unblock request on the ProfilePresenter screen. Success calls onUnblockSucceeded
 * and failure calls onUnblockFailed; neither the reply body nor the failure code and message is
 * passed on.
 */
package app.anchor.profile;

import com.spring.sunflower.bean.CommonBean;

import app.im.BaseObserver;
import app.im.BaseView;

public class ProfileUnblockCallback extends BaseObserver {
    public final ProfilePresenter presenter;

    public ProfileUnblockCallback(ProfilePresenter profilePresenter, BaseView baseView) {
        super(baseView);
        this.presenter = profilePresenter;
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
