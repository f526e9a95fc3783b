/*
 * Observer for blacklist actions that reports the outcome to the BlackListPresenter's view:
 * success calls onActionSuccess and failure calls onActionFailed.
 */
package app.wallet;

import com.spring.sunflower.bean.CommonBean;

import app.im.BaseObserver;
import app.im.BaseView;

public class BlackListCallback extends BaseObserver<CommonBean> {

    public final BlackListPresenter presenter;

    public BlackListCallback(BlackListPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }


    @Override
    public void onRequestSuccess(CommonBean bean) {
        presenter.view.onActionSuccess();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        presenter.view.onActionFailed();
    }
}
