package app.wallet;

import app.im.BasePresenter;

/**
 * Presenter of the account cancellation screen; the screen sends its request through it.
 */
public class AccountOffPresenter extends BasePresenter<AccountOffView> {

    public AccountOffPresenter(AccountOffView view) {
        super(view);
    }
}
