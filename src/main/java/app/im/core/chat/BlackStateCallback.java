/*
 * Turns the black-list lookup answer into the state of the chat screen's block switch, reading the
 * view through the presenter so a detached view is skipped.
 */
package app.im.core.chat;

import com.spring.sunflower.bean.BlackHasBean;

import app.chat.view.LabelView;
import app.im.BaseObserver;

/**
 * Whether the other user is on the black list ("1"): sets the block switch.
 */
public class BlackStateCallback extends BaseObserver<BlackHasBean> {
    public final ChatCommentPresenter presenter;

    public BlackStateCallback(ChatCommentPresenter presenter) {
        super(presenter.view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(BlackHasBean bean) {
        // A null datas object or any value other than the exact string "1" leaves the switch off.
        if (presenter.view != null) presenter.view.setBlocked(bean.getDatas() != null && "1".equals(bean.getDatas().getData()));
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
