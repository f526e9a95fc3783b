/*
 * Casts a successful balance response to BalanceBean and passes its data, as received, to the
 * BalancePresenter's view.
 */
package app.wallet;

import com.spring.sunflower.bean.BalanceBean;

import app.im.BaseObserver;

public final class BalanceCallback extends BaseObserver {
    public final BalancePresenter presenter;

    @Override
    public void onRequestSuccess(Object bean) {
        BalanceBean balanceBean = (BalanceBean) bean;
        presenter.view.showBalance(balanceBean.getDatas());
    }

    /**
     * The base view goes to the superclass, while the result is delivered through the presenter's
     * own view.
     */
    public BalanceCallback(BalancePresenter presenter, WalletView baseView) {
        super(baseView);
        this.presenter = presenter;
    }

    @Override
    public void onRequestFailed(int code, String message) {

    }
}
