/*
 * Receives the account-money response for an AccountMoneyPresenter and hands its data list to that
 * presenter's view; the cast assumes the subscribed request succeeds with an AccountMoneyBean.
 */
package app.wallet;

import com.spring.sunflower.bean.AccountMoneyBean;

import java.util.Objects;

import app.im.BaseObserver;

public final class AccountMoneyCallback extends BaseObserver {
    public final AccountMoneyPresenter presenter;

    @Override
    public void onRequestSuccess(Object bean) {
        AccountMoneyBean accountMoneyBean = (AccountMoneyBean) bean;
        // A null data field throws NullPointerException here instead of reaching showAccountMoney.
        presenter.view.showAccountMoney(Objects.requireNonNull(accountMoneyBean.getDatas()));
    }

    public AccountMoneyCallback(AccountMoneyPresenter presenter, AccountMoneyView baseView) {
        super(baseView);
        this.presenter = presenter;
    }

    @Override
    public void onRequestFailed(int code, String message) {

    }
}
