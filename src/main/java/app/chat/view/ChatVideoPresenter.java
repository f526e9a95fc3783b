/*
 * Each public method wraps one repository call in subscribeRequest with an observer that forwards
 * the reply to ChatVideoView, after checking the presenter's view field for null when the reply
 * arrives. The call-ending requests (refuse, cancel, end show, hangup) share CallEndObserver. Its
 * failure path always reports onCallEnded, and the subclasses override only success. Failures of
 * follow, review, gift list and profile are discarded.
 */
package app.chat.view;

import com.spring.sunflower.bean.AnchorDetailBean;
import com.spring.sunflower.bean.ChatGiftBean;
import com.spring.sunflower.bean.CommonBean;

import app.common.core.chat.ChatVideoView;
import app.im.BaseObserver;
import app.im.BasePresenter;

/**
 * Requests of the video-call screen: call signalling, snapshot review, gifts, balance and the
 * upload certificate.
 */
public class ChatVideoPresenter extends BasePresenter<ChatVideoView> {

    public ChatVideoPresenter(ChatVideoView view) {
        super(view);
    }

    public void followUser(String otherUserId) {
        // The literal "1" is passed on unchanged with the user id. Both outcomes are ignored, so
        // the screen never learns whether the follow worked.
        subscribeRequest(repository.followUser(otherUserId, "1"), new BaseObserver<CommonBean>(view) {
            @Override
            public void onRequestSuccess(CommonBean bean) {
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }

    /** The reply's datas is the room id to join. */
    public void acceptCall(String selfUserId, String otherUserId) {
        subscribeRequest(repository.acceptCall(selfUserId, otherUserId), new BaseObserver<CommonBean>(view) {
            @Override
            public void onRequestSuccess(CommonBean bean) {
                if (ChatVideoPresenter.this.view != null) ChatVideoPresenter.this.view.onCallReceived(bean.getDatas());
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                // A failed accept goes to onCallEnded, the same hook that CallEndObserver uses for
                // the other call requests.
                if (ChatVideoPresenter.this.view != null) ChatVideoPresenter.this.view.onCallEnded();
            }
        });
    }

    public void refuseCall(String selfUserId, String otherUserId) {
        // Only success is overridden, so a failed refusal still reaches onCallEnded through
        // CallEndObserver.
        subscribeRequest(repository.refuseCall(selfUserId, otherUserId), new CallEndObserver() {
            @Override
            public void onRequestSuccess(CommonBean bean) {
                if (ChatVideoPresenter.this.view != null) ChatVideoPresenter.this.view.onCallRejected();
            }
        });
    }

    public void cancelCall(String selfUserId, String otherUserId) {
        // There is no override here: both a successful and a failed cancel report onCallEnded.
        subscribeRequest(repository.cancelCall(selfUserId, otherUserId), new CallEndObserver());
    }

    public void endShowCall(String otherUserId) {
        // endShowCall and hangup differ only in the request they send: success reports
        // onCallFinished, and failure falls back to onCallEnded.
        subscribeRequest(repository.endShowCall(otherUserId), new CallEndObserver() {
            @Override
            public void onRequestSuccess(CommonBean bean) {
                if (ChatVideoPresenter.this.view != null) ChatVideoPresenter.this.view.onCallFinished();
            }
        });
    }

    public void hangup(String roomId) {
        subscribeRequest(repository.hangup(roomId), new CallEndObserver() {
            @Override
            public void onRequestSuccess(CommonBean bean) {
                if (ChatVideoPresenter.this.view != null) ChatVideoPresenter.this.view.onCallFinished();
            }
        });
    }

    /** Sends the uploaded snapshot's url for review; the answer is not shown. */
    public void review(int roomId, String imageUrl) {
        // The int room id is sent as text, e.g. 1024 becomes "1024".
        subscribeRequest(repository.review(String.valueOf(roomId), imageUrl), new BaseObserver<CommonBean>() {
            @Override
            public void onRequestSuccess(CommonBean bean) {
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }

    public void getGiftList() {
        // This observer is built without a view, unlike the call-signalling observers above.
        subscribeRequest(repository.getGiftList(), new BaseObserver<ChatGiftBean>() {
            @Override
            public void onRequestSuccess(ChatGiftBean bean) {
                if (ChatVideoPresenter.this.view != null) ChatVideoPresenter.this.view.onGiftListLoaded(bean.getDatas());
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }

    public void getProfile(String selfUserId) {
        subscribeRequest(repository.getAnchorDetail(selfUserId), new BaseObserver<AnchorDetailBean>() {
            @Override
            public void onRequestSuccess(AnchorDetailBean bean) {
                // The anchor detail fetched for selfUserId is passed whole to onMoneyLoaded.
                if (ChatVideoPresenter.this.view != null) ChatVideoPresenter.this.view.onMoneyLoaded(bean.getDatas());
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }

    public void getStsCert() {
        // ChatVideoStsCertCallback hands the certificate to onStsCertLoaded and ignores failures.
        subscribeRequest(repository.getStsCert(), new ChatVideoStsCertCallback(this, view));
    }

    /** A call that ends on the server ends on the screen too, whatever the answer. */
    class CallEndObserver extends BaseObserver<CommonBean> {
        /**
         * It is an inner class so it can reach the enclosing presenter's view. A new instance is
         * created for each request.
         */
        CallEndObserver() {
            super(ChatVideoPresenter.this.view);
        }

        @Override
        public void onRequestSuccess(CommonBean bean) {
            if (ChatVideoPresenter.this.view != null) ChatVideoPresenter.this.view.onCallEnded();
        }

        @Override
        public void onRequestFailed(int code, String msg) {
            if (ChatVideoPresenter.this.view != null) ChatVideoPresenter.this.view.onCallEnded();
        }
    }
}
