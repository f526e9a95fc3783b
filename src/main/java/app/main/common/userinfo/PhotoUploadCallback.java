/*
 * Passes the saved avatar answer to the profile editor, with a flag that the request set, through
 * the presenter's current view.
 */
package app.main.common.userinfo;

import com.spring.sunflower.bean.UserInfoUpdateBean;

import app.im.BaseObserver;
import app.wallet.UserInfoView;

/**
 * Answer of saving a newly uploaded avatar: the editor shows it and its review state.
 */
public class PhotoUploadCallback extends BaseObserver<UserInfoUpdateBean> {
    public final UserInfoPresenter presenter;
    /**
     * Chosen when the request is made and handed back unchanged, so showUserInfo can tell which
     * upload this answer belongs to.
     */
    public final boolean isPhoto;

    public PhotoUploadCallback(UserInfoPresenter presenter, UserInfoView view, boolean isPhoto) {
        super(view);
        this.presenter = presenter;
        this.isPhoto = isPhoto;
    }

    @Override
    public void onRequestSuccess(UserInfoUpdateBean bean) {
        if (presenter.view != null) presenter.view.showUserInfo(bean.getDatas(), isPhoto);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
