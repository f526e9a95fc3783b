package app.im.core.chat;

import app.chat.view.LabelView;
import app.im.BasePresenter;

/**
 * Presenter of the chat settings screen (block, follow, report labels); the screen sends its
 * requests through it.
 */
public class ChatCommentPresenter extends BasePresenter<LabelView> {

    public ChatCommentPresenter(LabelView view) {
        super(view);
    }
}
