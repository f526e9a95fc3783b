/*
 * Requests one page of visitors at a time and hands each page's datas to the view's showVisitors.
 * Failed requests show nothing.
 */
package app.chat.view;

import com.spring.sunflower.bean.LatestVisitorBean;

import app.im.BaseObserver;
import app.im.BasePresenter;

/**
 * Loads the recent visitors page by page.
 */
public class LatestVisitorPresenter extends BasePresenter<LatestVisitorView> {

    public LatestVisitorPresenter(LatestVisitorView view) {
        super(view);
    }

    /**
     * pageIndex and kwd go to the repository unchanged; each call subscribes its own observer.
     */
    public void getVisitorList(String pageIndex, String kwd) {
        subscribeRequest(repository.getVisitorList(pageIndex, kwd), new BaseObserver<LatestVisitorBean>(view) {
            @Override
            public void onRequestSuccess(LatestVisitorBean bean) {
                // The outer presenter's view is checked because it can be detached before the
                // reply arrives.
                if (LatestVisitorPresenter.this.view != null) LatestVisitorPresenter.this.view.showVisitors(bean.getDatas());
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }
}
