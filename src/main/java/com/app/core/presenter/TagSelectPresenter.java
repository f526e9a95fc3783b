/*
 * Sends gender, label ids and nickname as one updateUserInfo request and reports the result to the
 * LabelResultView.
 */
package com.app.core.presenter;

import com.spring.sunflower.bean.UserInfoUpdateBean;

import java.util.HashMap;
import java.util.Map;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.wallet.LabelResultView;

/**
 * Registration step: saves gender, chosen appearance tags and nickname.
 */
public class TagSelectPresenter extends BasePresenter<LabelResultView> {

    public TagSelectPresenter(LabelResultView view) {
        super(view);
    }

    /** Success goes on to the main screen (onLabelsSubmitted); failure shows the status and reason. */
    public void submitLabels(String gender, String labelIds, String nickname) {
        Map<String, String> map = new HashMap<>();
        // All three keys are always put, even when a value is null or empty, because HashMap
        // accepts null values.
        map.put("sex", gender);
        map.put("visualizeLabel", labelIds);
        map.put("nickname", nickname);
        subscribeRequest(repository.updateUserInfo(map), new BaseObserver<UserInfoUpdateBean>(view) {
            @Override
            public void onRequestSuccess(UserInfoUpdateBean bean) {
                // The outer presenter's view is read when the reply arrives, not when the observer
                // is built, so a view that is null by then gets no callback.
                if (TagSelectPresenter.this.view != null) TagSelectPresenter.this.view.onLabelsSubmitted();
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                if (TagSelectPresenter.this.view != null) TagSelectPresenter.this.view.showError(code, msg);
            }
        });
    }
}
