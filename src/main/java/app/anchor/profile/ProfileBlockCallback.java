/*
 * Observer for a block request on the ProfilePresenter screen. Success calls onBlockSucceeded and
 * failure calls onBlockFailed; neither the reply body nor the failure code and message reaches the
 * view.
 */
package app.anchor.profile;

import com.spring.sunflower.bean.CommonBean;

import app.im.BaseObserver;
import app.im.BaseView;

public class ProfileBlockCallback extends BaseObserver {
    public final ProfilePresenter presenter;

    public ProfileBlockCallback(ProfilePresenter profilePresenter, BaseView baseView) {
        super(baseView);
        this.presenter = profilePresenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        CommonBean commonBean = (CommonBean) data;
        this.presenter.view.onBlockSucceeded();
    }

    @Override
    public void onRequestFailed(int code, String message) {
        this.presenter.view.onBlockFailed();
    }
}
