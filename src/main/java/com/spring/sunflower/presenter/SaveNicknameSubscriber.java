/*
 * Observer for a nickname update that calls onSubmit on the NicknamePresenter's view when the
 * request succeeds and onClose when it fails.
 */
package com.spring.sunflower.presenter;

import com.spring.sunflower.bean.UserInfoUpdateBean;

import app.im.BaseObserver;
import app.wallet.NicknameView;

/**
 * Answer of saving a new nickname: the editor closes, or stays open on failure.
 */
public class SaveNicknameSubscriber extends BaseObserver<UserInfoUpdateBean> {
    public final NicknamePresenter presenter;

    public SaveNicknameSubscriber(NicknamePresenter presenter, NicknameView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(UserInfoUpdateBean bean) {
        if (presenter.view != null) presenter.view.onSubmit();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        // The failure code and message are not passed on; the view only learns that the request
        // ended without success.
        if (presenter.view != null) presenter.view.onClose();
    }
}
