/*
 * Requests one page of the user's blacklist, sending userId as MID, and passes the returned datas
 * to BlackListView.showBlackList.
 */
package app.wallet;

import com.spring.sunflower.bean.BlackListBean;

import java.util.HashMap;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.net.ApiClient;

import io.reactivex.rxjava3.core.Observable;

public class BlackListPresenter extends BasePresenter<BlackListView> {
    public BlackListPresenter(BlackListView baseView) {
        super(baseView);
    }

    public void loadBlackList(String userId, String pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("MID", userId);
        params.put("pageIndex", pageIndex);
        Observable<BlackListBean> observable = ApiClient.getInstance().getApiService().getBlackList(params);

        subscribeRequest(observable, new BaseObserver<BlackListBean>(view) {
            @Override
            public void onRequestSuccess(BlackListBean bean) {
                // Unlike the bill presenters, datas are passed on without a null check, so the
                // view may receive null.
                BlackListPresenter.this.view.showBlackList(bean.getDatas());
            }

            // Failures are dropped, and the view gets no call.
            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }
}
