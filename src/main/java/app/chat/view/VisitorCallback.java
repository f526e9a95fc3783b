/*
 * Passes the visitor counters of a successful request to showVisitorNum on the presenter's view.
 * The view is skipped once it is null, and failed requests change nothing.
 */
package app.chat.view;

import com.spring.sunflower.bean.LatestVisitorNumBean;

import app.im.BaseObserver;

/**
 * Hands the visitor counters (today, yesterday, total) to the visitors screen.
 */
public class VisitorCallback extends BaseObserver<LatestVisitorNumBean> {
    public final LatestVisitorPresenter presenter;

    public VisitorCallback(LatestVisitorPresenter presenter) {
        super(presenter.view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(LatestVisitorNumBean bean) {
        if (presenter.view != null) presenter.view.showVisitorNum(bean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
