package app.login;

import app.im.BasePresenter;

/**
 * Presenter of the entry-ticket screen; the screen sends the balance, exchange, WeChat H5 and
 * pay-result requests through it.
 */
public class DoorPresenter extends BasePresenter<PayView> {

    public DoorPresenter(PayView view) {
        super(view);
    }
}
