package app.wallet;

import app.im.BasePresenter;

/**
 * Presenter of the report screen: upload certificate and the report itself, sent by the screen.
 */
public class CertPresenter extends BasePresenter<CertView> {

    public CertPresenter(CertView view) {
        super(view);
    }
}
