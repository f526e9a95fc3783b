/*
 * Adapts a request result to the wallet screen. A successful result is cast to AccountBean, and
 * its datas part is handed to the presenter's view through showAccount. Failures are ignored.
 */
package app.wallet;

import com.spring.sunflower.bean.AccountBean;

import app.im.BaseObserver;

public final class AccountCallback extends BaseObserver {
    public final BalancePresenter presenter;

    public AccountCallback(BalancePresenter presenter, WalletView mView) {
        super(mView);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(Object o) {
        AccountBean bean = (AccountBean) o;
        WalletView view = presenter.view;
        AccountBean.DatasBean data = bean.getDatas();
        view.showAccount(data);
    }

    @Override
    public void onRequestFailed(int errorCode, String msg) {
    }
}
