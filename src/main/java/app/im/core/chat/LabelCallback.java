/*
 * Passes the report types from the server answer to the chat settings screen through the
 * presenter's current view.
 */
package app.im.core.chat;

import com.spring.sunflower.bean.LabelBean;

import app.chat.view.LabelView;
import app.im.BaseObserver;

/**
 * Hands the report types to the chat settings screen.
 */
public class LabelCallback extends BaseObserver<LabelBean> {
    public final ChatCommentPresenter presenter;

    public LabelCallback(ChatCommentPresenter presenter, LabelView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(LabelBean bean) {
        // The view is read from the presenter at answer time, so nothing is shown once it is null.
        if (presenter.view != null) presenter.view.showLabels(bean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
