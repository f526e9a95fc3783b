package app.wallet;

import com.spring.sunflower.bean.AuthCodeBean;

import app.im.BaseObserver;

/**
 * Answer of an SMS code request; the code itself arrives by SMS, so nothing is shown.
 */
public class AuthCodeCallback extends BaseObserver<AuthCodeBean> {

    public AuthCodeCallback(AccountMoneyView view) {
        super(view);
    }

    @Override
    public void onRequestSuccess(AuthCodeBean bean) {
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
