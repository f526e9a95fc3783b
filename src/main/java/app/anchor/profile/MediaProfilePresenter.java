/*
 * Presenter for a media profile screen. It sends a chat application and routes the reply to its
 * MediaProfileView, and the MediaProfilePresenter observers in this package reach the screen
 * through its view field.
 */
package app.anchor.profile;

import android.widget.Toast;

import com.spring.sunflower.bean.LiveApplyChatBean;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.im.MainApplication;

public class MediaProfilePresenter extends BasePresenter<MediaProfileView> {
    public MediaProfilePresenter(MediaProfileView mediaProfileView) {
        super(mediaProfileView);
    }

    /**
     * With no stored GENDER the default "1" applies, so the user request is sent with both ids.
     * Any other stored value sends only targetId through the anchor request. Success calls
     * onChatApplied, and failure shows a long Toast.
     */
    public void applyChat(String userId, String targetId) {
        // The request used depends on the stored gender
        subscribeRequest("1".equals(getPreference("GENDER", "1")) ? this.repository.applyChatAsUser(userId, targetId) : this.repository.applyChatAsAnchor(targetId), new BaseObserver(this.view) {

            @Override
            public void onRequestSuccess(Object data) {
                LiveApplyChatBean liveApplyChatBean = (LiveApplyChatBean) data;
                MediaProfilePresenter.this.view.onChatApplied();
            }

            @Override
            public void onRequestFailed(int code, String message) {
                Toast.makeText(MainApplication.appContext, message + "", Toast.LENGTH_LONG).show();
            }
        });
    }
}
