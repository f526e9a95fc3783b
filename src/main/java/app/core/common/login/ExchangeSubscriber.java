package app.core.common.login;

import com.spring.sunflower.bean.CommonBean;

import app.im.BaseObserver;
import app.login.DoorPresenter;
import app.login.PayView;

/**
 * Answer of paying the ticket by exchange: its datas is the order that the in-app payment pays.
 */
public class ExchangeSubscriber extends BaseObserver<CommonBean> {
    public final DoorPresenter presenter;

    public ExchangeSubscriber(DoorPresenter presenter, PayView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(CommonBean bean) {
        if (presenter.view != null) presenter.view.showPayError(bean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
