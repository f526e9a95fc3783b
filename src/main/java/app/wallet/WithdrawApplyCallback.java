/*
 * Passes a successful withdraw application on to the presenter's current view; the BlackHasBean
 * body is never read, and failures stop here.
 */
package app.wallet;

import com.spring.sunflower.bean.BlackHasBean;

import app.im.BaseObserver;

/**
 * Answer of a withdraw application: the screen records it and closes (onEmptyResponse).
 */
public class WithdrawApplyCallback extends BaseObserver<BlackHasBean> {
    public final AccountMoneyPresenter presenter;

    public WithdrawApplyCallback(AccountMoneyPresenter presenter, AccountMoneyView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(BlackHasBean bean) {
        // Skipped when the presenter has no view at that moment.
        if (presenter.view != null) presenter.view.onEmptyResponse();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
