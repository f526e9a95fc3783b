/*
 * Reports the outcome of an SMS code request as a short toast: a fixed "code sent" notice on
 * success, or the server's message on failure.
 */
package app.main.core.login;

import com.blankj.utilcode.util.ToastUtils;
import com.spring.sunflower.bean.AuthCodeBean;

import app.im.BaseObserver;
import app.login.LoginPresenter;

/**
 * Answer of an SMS code request on the login screens.
 */
public class SmsCodeObserver extends BaseObserver<AuthCodeBean> {
    public final LoginPresenter presenter;

    public SmsCodeObserver(LoginPresenter presenter) {
        // The base observer gets the presenter's view as it stands at construction.
        super(presenter.view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(AuthCodeBean bean) {
        ToastUtils.showShort("验证码已发送");
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        ToastUtils.showShort(msg);
    }
}
