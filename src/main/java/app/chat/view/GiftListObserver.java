/*
 * Passes the datas of a successful gift-list request to the presenter's view. The null check skips
 * this once the view is gone, and failures are dropped silently.
 */
package app.chat.view;

import com.spring.sunflower.bean.ChatGiftBean;

import app.im.BaseObserver;

/**
 * Hands the gift list to the gift panel.
 */
public class GiftListObserver extends BaseObserver<ChatGiftBean> {
    public final GiftPresenter presenter;

    public GiftListObserver(GiftPresenter presenter) {
        super(presenter.view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(ChatGiftBean bean) {
        if (presenter.view != null) presenter.view.showGiftList(bean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
