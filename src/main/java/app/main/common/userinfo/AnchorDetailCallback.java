/*
 * Passes the user's own profile from the server answer to the profile editor through the
 * presenter's current view.
 */
package app.main.common.userinfo;

import com.spring.sunflower.bean.AnchorDetailBean;

import app.im.BaseObserver;
import app.wallet.UserInfoView;

/**
 * Hands the user's own profile to the profile editor.
 */
public class AnchorDetailCallback extends BaseObserver<AnchorDetailBean> {
    public final UserInfoPresenter presenter;

    public AnchorDetailCallback(UserInfoPresenter presenter, UserInfoView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(AnchorDetailBean bean) {
        // The view is read at answer time, so an answer arriving after the view is cleared is
        // dropped.
        if (presenter.view != null) presenter.view.showAnchorDetail(bean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
