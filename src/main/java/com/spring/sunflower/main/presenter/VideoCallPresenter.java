/*
 * Each public method builds one repository request, hands it to the inherited subscribeRequest
 * and, on success, calls exactly one view callback. The presenter keeps no state of its own beyond
 * the view it gets from BasePresenter. Every success handler checks that view for null before
 * calling it, so an answer that arrives after the view is cleared is dropped. All requests use
 * ViewObserver, so a failure reaches none of the success callbacks.
 */
package com.spring.sunflower.main.presenter;

import com.spring.sunflower.bean.BlackHasBean;
import com.spring.sunflower.bean.CommonBean;
import com.spring.sunflower.bean.LiveApplyChatBean;
import com.spring.sunflower.bean.VideoCommentBean;
import com.spring.sunflower.bean.VideoCommentReleaseBean;
import com.spring.sunflower.bean.VideoPlayBean;
import com.spring.sunflower.bean.VideoSubCommentReleaseBean;

import java.util.HashMap;
import java.util.Map;

import app.home.VideoCommentView;
import app.im.BaseObserver;
import app.im.BasePresenter;

/**
 * Short-video feed: videos, likes, follows, calls or greetings to the poster, and comments.
 */
public class VideoCallPresenter extends BasePresenter<VideoCommentView> {

    public VideoCallPresenter(VideoCommentView view) {
        super(view);
    }

    /**
     * pageIndex is the only map entry sent; the view receives the bean's datas exactly as
     * returned, and no earlier pages are merged here.
     */
    public void loadVideos(String pageIndex) {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        subscribeRequest(repository.getVideoPlayList(map), new ViewObserver<VideoPlayBean>() {
            @Override
            public void onRequestSuccess(VideoPlayBean bean) {
                if (VideoCallPresenter.this.view != null) VideoCallPresenter.this.view.onVideoListLoaded(bean.getDatas());
            }
        });
    }

    /**
     * like is forwarded exactly as given; onLikeToggled takes no arguments, so the answer's
     * content is never read.
     */
    public void updateVideoLike(String like, String videoId) {
        subscribeRequest(repository.updateVideoLike(like, videoId), new ViewObserver<CommonBean>() {
            @Override
            public void onRequestSuccess(CommonBean bean) {
                if (VideoCallPresenter.this.view != null) VideoCallPresenter.this.view.onLikeToggled();
            }
        });
    }

    /**
     * action is forwarded unchanged, and success always reports onFavoriteSuccess whatever action
     * was sent, so both directions share one callback.
     */
    public void followUser(String memberId, String action) {
        subscribeRequest(repository.followUser(memberId, action), new ViewObserver<CommonBean>() {
            @Override
            public void onRequestSuccess(CommonBean bean) {
                if (VideoCallPresenter.this.view != null) VideoCallPresenter.this.view.onFavoriteSuccess();
            }
        });
    }

    /**
     * The two ids go to the repository in caller order, self first; the LiveApplyChatBean answer
     * is not read, only onVideoCall is signalled.
     */
    public void requestVideoCall(String selfUserId, String otherUserId) {
        subscribeRequest(repository.applyChatAsUser(selfUserId, otherUserId), new ViewObserver<LiveApplyChatBean>() {
            @Override
            public void onRequestSuccess(LiveApplyChatBean bean) {
                if (VideoCallPresenter.this.view != null) VideoCallPresenter.this.view.onVideoCall();
            }
        });
    }

    /** Greets the poster; the server refuses it when one of the two has blocked the other. */
    public void checkBlackList(String memberId, String userId) {
        // The request sent is accost with memberId first, then userId; on success onAccostSuccess
        // is called and the BlackHasBean content goes unused.
        subscribeRequest(repository.accost(memberId, userId), new ViewObserver<BlackHasBean>() {
            @Override
            public void onRequestSuccess(BlackHasBean bean) {
                if (VideoCallPresenter.this.view != null) VideoCallPresenter.this.view.onAccostSuccess();
            }
        });
    }

    /**
     * Arguments go to the repository as pageIndex, then videoId; the answer's datas list reaches
     * onCommentsLoaded unchanged.
     */
    public void loadComments(String pageIndex, String videoId) {
        subscribeRequest(repository.getVideoComments(pageIndex, videoId), new ViewObserver<VideoCommentBean>() {
            @Override
            public void onRequestSuccess(VideoCommentBean bean) {
                if (VideoCallPresenter.this.view != null) VideoCallPresenter.this.view.onCommentsLoaded(bean.getDatas());
            }
        });
    }

    /**
     * The view gets the answer's datas rather than the content that was sent, so it works with
     * what the server returned.
     */
    public void releaseComment(String content, String videoId) {
        subscribeRequest(repository.releaseComment(content, videoId), new ViewObserver<VideoCommentReleaseBean>() {
            @Override
            public void onRequestSuccess(VideoCommentReleaseBean bean) {
                if (VideoCallPresenter.this.view != null) VideoCallPresenter.this.view.onCommentReleased(bean.getDatas());
            }
        });
    }

    /**
     * A reply is keyed by the parent comment id, not the video id; the answer's datas goes to
     * onSubCommentReleased.
     */
    public void releaseSubComment(String content, String parentCommentId) {
        subscribeRequest(repository.releaseSubComment(content, parentCommentId), new ViewObserver<VideoSubCommentReleaseBean>() {
            @Override
            public void onRequestSuccess(VideoSubCommentReleaseBean bean) {
                if (VideoCallPresenter.this.view != null) VideoCallPresenter.this.view.onSubCommentReleased(bean.getDatas());
            }
        });
    }

    /** isSubComment is sent as "1" for a reply, "0" for a comment. */
    public void likeComment(String like, String commentId, boolean isSubComment) {
        subscribeRequest(repository.likeComment(like, commentId, isSubComment ? "1" : "0"), new ViewObserver<CommonBean>() {
            @Override
            public void onRequestSuccess(CommonBean bean) {
                // The same flag is echoed to onCommentLiked, so one callback serves both comments
                // and replies.
                if (VideoCallPresenter.this.view != null) VideoCallPresenter.this.view.onCommentLiked(isSubComment);
            }
        });
    }

    /** Failures are shown by BaseObserver through the view's error message. */
    abstract class ViewObserver<T> extends BaseObserver<T> {
        /**
         * As a non-static inner class it reads the enclosing presenter's view at construction time
         * and passes that to BaseObserver, so the view value is fixed when the observer is
         * created.
         */
        ViewObserver() {
            super(VideoCallPresenter.this.view);
        }

        /**
         * Empty, so a failed request triggers none of the success callbacks above.
         */
        @Override
        public void onRequestFailed(int code, String msg) {
        }
    }
}
