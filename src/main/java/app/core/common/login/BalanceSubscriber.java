/*
 * Passes the datas of a successful request to showBalance on the presenter's view. The base
 * observer is built with the view passed in here, while the result goes through presenter.view,
 * which is checked for null. Failed requests are dropped.
 */
package app.core.common.login;

import com.spring.sunflower.bean.BalanceBean;

import app.im.BaseObserver;
import app.login.DoorPresenter;
import app.login.PayView;

/**
 * Hands the ticket packages to the entry-ticket screen.
 */
public class BalanceSubscriber extends BaseObserver<BalanceBean> {
    public final DoorPresenter presenter;

    public BalanceSubscriber(DoorPresenter presenter, PayView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(BalanceBean bean) {
        if (presenter.view != null) presenter.view.showBalance(bean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
