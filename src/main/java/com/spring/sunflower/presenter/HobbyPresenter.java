/*
 * Sends a single profile update carrying three fields and routes the answer to the view.
 */
package com.spring.sunflower.presenter;

import com.spring.sunflower.bean.UserInfoUpdateBean;

import java.util.HashMap;
import java.util.Map;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.wallet.LabelResultView;

/**
 * Registration step: saves gender, chosen labels and nickname.
 */
public class HobbyPresenter extends BasePresenter<LabelResultView> {

    public HobbyPresenter(LabelResultView view) {
        super(view);
    }

    /** Success goes on to the main screen (onLabelsSubmitted); failure shows the status and reason. */
    public void saveHobbies(String gender, String labelIds, String nickname) {
        // The map uses the server's key names: gender goes under "sex" and the label ids under
        // "visualizeLabel". labelIds is sent as one string, unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("sex", gender);
        map.put("visualizeLabel", labelIds);
        map.put("nickname", nickname);
        // The observer is built with the view as it is now, yet both callbacks re-check the
        // presenter's view, which may be null by the time the answer arrives.
        subscribeRequest(repository.updateUserInfo(map), new BaseObserver<UserInfoUpdateBean>(view) {
            @Override
            public void onRequestSuccess(UserInfoUpdateBean bean) {
                if (HobbyPresenter.this.view != null) HobbyPresenter.this.view.onLabelsSubmitted();
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                if (HobbyPresenter.this.view != null) HobbyPresenter.this.view.showError(code, msg);
            }
        });
    }
}
