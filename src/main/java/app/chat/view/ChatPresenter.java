package app.chat.view;

import app.im.BasePresenter;
import app.im.BaseView;

/**
 * Presenter of the private chat screen; its dialogs send their requests through it.
 */
public class ChatPresenter extends BasePresenter<BaseView> {

    public ChatPresenter(BaseView view) {
        super(view);
    }
}
