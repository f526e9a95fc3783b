package app.im.core.chat;

import com.spring.sunflower.bean.CommonBean;

import app.chat.view.LabelView;
import app.im.BaseObserver;

/**
 * Answer of removing the other user from the black list: the block switch turns off.
 */
public class UnblockCallback extends BaseObserver<CommonBean> {
    public final ChatCommentPresenter presenter;

    public UnblockCallback(ChatCommentPresenter presenter, LabelView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(CommonBean bean) {
        if (presenter.view != null) presenter.view.showUnblocked();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
