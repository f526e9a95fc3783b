/*
 * Drives two phone-number requests for an ActionView. The blacklist check goes through the API
 * service, and the auth-code request goes through the repository. A success only signals the view,
 * with onAction or onEmptyResponse; neither success reads the response body.
 */
package app.wallet;

import com.spring.sunflower.bean.AuthCodeBean;
import com.spring.sunflower.bean.BlackHasBean;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.net.ApiClient;

import io.reactivex.rxjava3.core.Observable;

public final class PhonePresenter extends BasePresenter<ActionView> {
    public PhonePresenter(ActionView baseView) {
        super(baseView);
    }

    /**
     * Success only signals onAction; the bean's content is ignored, and failures never
     * reach the view.
     */
    public final void checkBlacklist(String phoneNum, String code) {
        Observable<BlackHasBean> observable = ApiClient.getInstance().getApiService().checkBlackHas(phoneNum, code);

        subscribeRequest(observable, new BaseObserver<BlackHasBean>(view) {
            @Override
            public void onRequestSuccess(BlackHasBean bean) {
                PhonePresenter.this.view.onAction();
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }
    /**
     * type is passed to repository.getAuthCode unchanged. A failed send produces no view call, so
     * the view hears only about successes.
     */
    public final void sendAuthCode(String phoneNum, String type) {
        Observable<AuthCodeBean> observable = repository.getAuthCode(phoneNum, type);

        subscribeRequest(observable, new BaseObserver<AuthCodeBean>(view) {
            @Override
            public void onRequestSuccess(AuthCodeBean bean) {
                PhonePresenter.this.view.onEmptyResponse();
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }
}
