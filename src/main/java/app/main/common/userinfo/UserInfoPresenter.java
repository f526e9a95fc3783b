package app.main.common.userinfo;

import com.spring.sunflower.bean.UserInfoUpdateBean;

import java.util.Map;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.wallet.UserInfoView;

/**
 * Loads and updates the user's own profile for the profile editor.
 */
public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    public UserInfoPresenter(UserInfoView view) {
        super(view);
    }

    /** A failed update lets the view restore the field it had changed (onDone). */
    public void updateUserInfo(Map params) {
        subscribeRequest(repository.updateUserInfo(params), new BaseObserver<UserInfoUpdateBean>(view) {
            @Override
            public void onRequestSuccess(UserInfoUpdateBean bean) {
                if (UserInfoPresenter.this.view != null) UserInfoPresenter.this.view.showUserInfoUpdate(bean.getDatas());
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                if (UserInfoPresenter.this.view != null) UserInfoPresenter.this.view.onDone();
            }
        });
    }
}
