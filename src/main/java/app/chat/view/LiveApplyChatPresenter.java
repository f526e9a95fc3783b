/*
 * Requests a video chat with an anchor and calls showApplySuccess on the StsCertView when the
 * request succeeds. The endpoint depends on the stored GENDER preference.
 */
package app.chat.view;

import com.spring.sunflower.bean.LiveApplyChatBean;

import app.im.BaseObserver;
import app.im.BasePresenter;
import io.reactivex.rxjava3.core.Observable;

public class LiveApplyChatPresenter extends BasePresenter<StsCertView> {

    public LiveApplyChatPresenter(StsCertView stsCertView) {
        super(stsCertView);
    }

    //申请视频聊天
    public void applyLiveChat(String token, String anchorId) {

        Observable<LiveApplyChatBean> liveApplyChat;
        Object gender = getPreference("GENDER", "1");
        // A GENDER of "1", which is also the default when the preference is unset, calls applyChat
        // with the token. Any other value calls applyChatSimple, which takes only the anchor id.
        liveApplyChat = "1".equals(gender) ? repository.applyChat(token, anchorId) : repository
            .applyChatSimple(anchorId);
        subscribeRequest(
            liveApplyChat,
            new BaseObserver(view) {
                @Override
                public void onRequestSuccess(Object object) {
                    LiveApplyChatPresenter.this.view.showApplySuccess();
                }

                @Override
                public void onRequestFailed(int requestCode, String info) {

                }
            });
    }
}
