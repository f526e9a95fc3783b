package app.wallet;

import app.im.BasePresenter;

/**
 * Presenter of screens that send one plain request (feedback) and only need success or failure.
 */
public class CommonPresenter extends BasePresenter<PayView> {

    public CommonPresenter(PayView view) {
        super(view);
    }
}
