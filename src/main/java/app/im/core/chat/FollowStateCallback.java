/*
 * Turns the follow-state answer into the chat screen's follow flag, going through the presenter so
 * a view that has been dropped is skipped.
 */
package app.im.core.chat;

import com.spring.sunflower.bean.CommonBean;

import app.chat.view.LabelView;
import app.im.BaseObserver;

/**
 * Whether the other user is followed ("1"): sets the follow flag.
 */
public class FollowStateCallback extends BaseObserver<CommonBean> {
    public final ChatCommentPresenter presenter;

    public FollowStateCallback(ChatCommentPresenter presenter) {
        super(presenter.view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(CommonBean bean) {
        // Only the exact string "1" means followed; null or any other datas value sets false.
        if (presenter.view != null) presenter.view.setFollowed("1".equals(bean.getDatas()));
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
