/*
 * Sends each recharge request through subscribeRequest with an observer that passes the answer's
 * datas to the WalletView. Every failure handler here is empty, so a failed request leaves the
 * view unchanged. Balance and account answers go to separate callback classes, which get both this
 * presenter and the view.
 */
package app.wallet;

import com.spring.sunflower.bean.CommonBean;
import com.spring.sunflower.bean.WeChatH5Bean;
import com.spring.sunflower.bean.WeChatH5PayResultBean;

import java.util.Map;

import app.im.BaseObserver;
import app.im.BasePresenter;

/**
 * Recharge page: packages, account, exchange and WeChat H5 orders with their results.
 */
public class BalancePresenter extends BasePresenter<WalletView> {

    public BalancePresenter(WalletView view) {
        super(view);
    }

    public void loadBalance(String type) {
        subscribeRequest(repository.balance(type), new BalanceCallback(this, view));
    }

    public void getAccount() {
        subscribeRequest(repository.getAccount(), new AccountCallback(this, view));
    }

    /** The answer's datas is the order that the in-app payment pays (showMessage). */
    public void exchange(String exchangeId) {
        subscribeRequest(repository.exchange(exchangeId), new BaseObserver<CommonBean>(view) {
            @Override
            public void onRequestSuccess(CommonBean bean) {
                // The view field is read when the answer arrives, and a null view drops the
                // answer.
                if (BalancePresenter.this.view != null) BalancePresenter.this.view.showMessage(bean.getDatas());
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }

    /** WeChat H5 order on the production endpoint. */
    public void createWeChatH5Order(Map<String, String> map) {
        // The production and test orders share WeChatPayObserver; only the repository endpoint
        // differs.
        subscribeRequest(repository.weChatH5ProductPay(map), new WeChatPayObserver());
    }

    /** WeChat H5 order on the test endpoint. */
    public void createWeChatH5OrderTest(Map<String, String> map) {
        subscribeRequest(repository.weChatH5Pay(map), new WeChatPayObserver());
    }

    public void queryPayResult(String orderNo) {
        subscribeRequest(repository.payResult(orderNo), new BaseObserver<WeChatH5PayResultBean>(view) {
            @Override
            public void onRequestSuccess(WeChatH5PayResultBean bean) {
                // The result's datas is handed on as it is; the view decides whether the order
                // counts as paid.
                if (BalancePresenter.this.view != null) BalancePresenter.this.view.showWeChatPayResult(bean.getDatas());
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }

    /**
     * Inner, not static, so it reads the presenter's view field at answer time; the constructor
     * gives BaseObserver the view current when the request is made.
     */
    class WeChatPayObserver extends BaseObserver<WeChatH5Bean> {
        WeChatPayObserver() {
            super(BalancePresenter.this.view);
        }

        @Override
        public void onRequestSuccess(WeChatH5Bean bean) {
            if (BalancePresenter.this.view != null) BalancePresenter.this.view.showWeChatPay(bean.getDatas());
        }

        @Override
        public void onRequestFailed(int code, String msg) {
        }
    }
}
