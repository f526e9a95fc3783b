package app.wallet;

import app.im.BasePresenter;

/**
 * Presenter of the online-status screen; the screen sends its requests through it.
 */
public class OnlineStatusPresenter extends BasePresenter<OnlineStatusView> {

    public OnlineStatusPresenter(OnlineStatusView view) {
        super(view);
    }
}
