package app.chat.view;

import com.spring.sunflower.bean.CommonBean;

import app.im.BaseObserver;

/**
 * Answer of the follow request sent from the chat's follow prompt.
 */
public class FollowCallback extends BaseObserver<CommonBean> {
    public final ChatPresenter presenter;

    public FollowCallback(ChatPresenter presenter) {
        super(presenter.view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(CommonBean bean) {
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
