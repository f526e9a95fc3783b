package app.wallet;

import app.im.BasePresenter;

/**
 * Withdraw screen: account balance and SMS codes; binding and withdrawing are sent by the screen.
 */
public class AccountMoneyPresenter extends BasePresenter<AccountMoneyView> {

    public AccountMoneyPresenter(AccountMoneyView view) {
        super(view);
    }

    public void getAccountMoney(String userId) {
        subscribeRequest(repository.getAccountMoney(userId), new AccountMoneyCallback(this, view));
    }

    public void getAuthCode(String phone, String type) {
        subscribeRequest(repository.getAuthCode(phone, type), new AuthCodeCallback(view));
    }
}
