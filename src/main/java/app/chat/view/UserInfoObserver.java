/*
 * Passes the user's own profile from a successful request to the gift panel through
 * showAnchorDetail. A view that is already gone is skipped, and failures are dropped.
 */
package app.chat.view;

import com.spring.sunflower.bean.AnchorDetailBean;

import app.im.BaseObserver;

/**
 * Hands the user's own profile (for the balance) to the gift panel.
 */
public class UserInfoObserver extends BaseObserver<AnchorDetailBean> {
    public final GiftPresenter presenter;

    public UserInfoObserver(GiftPresenter presenter) {
        super(presenter.view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(AnchorDetailBean bean) {
        if (presenter.view != null) presenter.view.showAnchorDetail(bean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
