/*
 * Tells the withdraw screen through onMobileBound that the phone number was bound, reading the
 * view from the presenter when the answer arrives. A failure leaves the screen unchanged.
 */
package app.wallet;

import com.spring.sunflower.bean.CommonBean;

import app.im.BaseObserver;

/**
 * Answer of binding a phone number on the withdraw screen.
 */
public class BindMobileCallback extends BaseObserver<CommonBean> {
    public final AccountMoneyPresenter presenter;

    public BindMobileCallback(AccountMoneyPresenter presenter, AccountMoneyView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(CommonBean bean) {
        if (presenter.view != null) presenter.view.onMobileBound();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
