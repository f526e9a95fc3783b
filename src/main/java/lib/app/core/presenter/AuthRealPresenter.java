package lib.app.core.presenter;

import app.im.BasePresenter;
import app.wallet.StsCertView;

/**
 * Presenter of the real-person verification screen; the screen sends its requests through it.
 */
public class AuthRealPresenter extends BasePresenter<StsCertView> {

    public AuthRealPresenter(StsCertView view) {
        super(view);
    }
}
