/*
 * Observer for a profile update that reports the outcome to the hobby editor: onHobbiesSaved on
 * success, onHobbiesSaveFailed on failure, with the failure's code and message dropped.
 */
package com.spring.sunflower.presenter;

import com.spring.sunflower.bean.UserInfoUpdateBean;

import app.im.BaseObserver;
import app.wallet.LabelView;

/**
 * Answer of saving the chosen hobbies.
 */
public class SaveHobbiesSubscriber extends BaseObserver<UserInfoUpdateBean> {
    public final HobbyLabelPresenter presenter;

    public SaveHobbiesSubscriber(HobbyLabelPresenter presenter, LabelView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(UserInfoUpdateBean bean) {
        // Uses the presenter's current view, not the one given to the constructor, so a view
        // cleared from the presenter meanwhile gets no call.
        if (presenter.view != null) presenter.view.onHobbiesSaved();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (presenter.view != null) presenter.view.onHobbiesSaveFailed();
    }
}
