package app.wallet;

import app.im.BasePresenter;

/**
 * Presenter of the online-status screen; the screen sends its requests through it.
 */
public class OnlineStatusPresenter extends BasePresenter<LabelView2> {

    public OnlineStatusPresenter(LabelView2 view) {
        super(view);
    }
}
