/*
 * Observer for an account-closing request: a success calls onAccountOffDone on the view of the
 * AccountOffPresenter given at construction, and a failure produces no call.
 */
package app.wallet;

import com.spring.sunflower.bean.CommonBean;

import app.im.BaseObserver;
import app.im.BaseView;

public class AccountOffCallback extends BaseObserver<CommonBean> {

    public final AccountOffPresenter presenter;

    public AccountOffCallback(AccountOffPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(CommonBean bean) {
        presenter.view.onAccountOffDone();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
