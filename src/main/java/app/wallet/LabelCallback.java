package app.wallet;

import com.spring.sunflower.bean.LabelBean;

import app.im.BaseObserver;
import app.im.BaseView;

/**
 * Passes labels to presenter.view.showLabels as received, with no null or empty check.
 * onStatusUpdated is not called here.
 */
public class LabelCallback extends BaseObserver {
    public final OnlineStatusPresenter presenter;

    public LabelCallback(OnlineStatusPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(Object bean) {
        LabelBean labelBean = (LabelBean) bean;
        presenter.view.showLabels(labelBean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String message) {

    }
}
