package app.chat.view;

import app.im.BasePresenter;

/**
 * Presenter of the chat gift panel; the panel sends its requests through it.
 */
public class GiftPresenter extends BasePresenter<GiftView> {

    public GiftPresenter(GiftView view) {
        super(view);
    }
}
