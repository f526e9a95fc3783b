/*
 * Passes the outcome of a request observed through BaseObserver on to the presenter's view. A
 * success calls onCommonSuccess and a failure calls onCommonFailed; neither passes on the
 * response, status or message.
 */
package app.wallet;

import com.spring.sunflower.bean.CommonBean;

import app.im.BaseObserver;
import app.im.BaseView;

public class CommonCallback extends BaseObserver {

    public final CommonPresenter presenter;

    public CommonCallback(CommonPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(Object o) {

        CommonBean datas = (CommonBean) o;
        presenter.view.onCommonSuccess();
    }

    @Override
    public void onRequestFailed(int status, String message) {

        presenter.view.onCommonFailed();
    }


}
