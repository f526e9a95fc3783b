/*
 * Reports a finished follow or unfollow request to the chat settings screen, reading the view
 * through the presenter at answer time.
 */
package app.im.core.chat;

import com.spring.sunflower.bean.CommonBean;

import app.chat.view.LabelView;
import app.im.BaseObserver;

/**
 * Answer of following or unfollowing the other user: the follow button flips.
 */
public class FollowCallback extends BaseObserver<CommonBean> {
    public final ChatCommentPresenter presenter;

    public FollowCallback(ChatCommentPresenter presenter, LabelView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(CommonBean bean) {
        // toggleFollowed flips the shown state instead of setting it from the answer, so each
        // success must pair with one user action.
        if (presenter.view != null) presenter.view.toggleFollowed();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
