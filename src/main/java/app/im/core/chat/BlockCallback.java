package app.im.core.chat;

import com.spring.sunflower.bean.CommonBean;

import app.chat.view.LabelView;
import app.im.BaseObserver;

/**
 * Answer of adding the other user to the black list: the block switch turns on.
 */
public class BlockCallback extends BaseObserver<CommonBean> {
    public final ChatCommentPresenter presenter;

    public BlockCallback(ChatCommentPresenter presenter, LabelView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(CommonBean bean) {
        if (presenter.view != null) presenter.view.showBlocked();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
