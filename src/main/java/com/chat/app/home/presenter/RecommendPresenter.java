/*
 * Presenter behind the home Discover list. Each public method starts one repository request
 * through subscribeRequest, with an anonymous observer that forwards the answer to the HomeView.
 * Results reach the view only while it is still set, and both requests ignore failures.
 */
package com.chat.app.home.presenter;

import com.spring.sunflower.bean.LiveApplyChatBean;
import com.spring.sunflower.bean.RecommendAnchorsBean;

import app.home.HomeView;
import app.im.BaseObserver;
import app.im.BasePresenter;

/**
 * Home › Discover: recommended anchors page by page, and placing a video call to one of them.
 */
public class RecommendPresenter extends BasePresenter<HomeView> {

    public RecommendPresenter(HomeView view) {
        super(view);
    }

    public void loadRecommendAnchors(int page) {
        // The page number is sent as a string, and each call loads exactly that page, so the
        // caller tracks which page comes next.
        subscribeRequest(repository.getRecommendAnchors(String.valueOf(page)), new BaseObserver<RecommendAnchorsBean>(view) {
            @Override
            public void onRequestSuccess(RecommendAnchorsBean bean) {
                // RecommendPresenter.this.view is read when the answer arrives, not captured
                // earlier, so a view cleared in the meantime is skipped.
                if (RecommendPresenter.this.view != null) RecommendPresenter.this.view.showRecommendAnchors(bean.getDatas());
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }

    public void dialVideo(String userId, String otherUserId) {
        // Two user ids go to the call request. Success only reports that the request succeeded;
        // the answer's body is not read.
        subscribeRequest(repository.applyChatAsUser(userId, otherUserId), new BaseObserver<LiveApplyChatBean>(view) {
            @Override
            public void onRequestSuccess(LiveApplyChatBean bean) {
                if (RecommendPresenter.this.view != null) RecommendPresenter.this.view.onVideoDialSuccess();
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }
}
