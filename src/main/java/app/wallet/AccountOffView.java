/*
 * Callback that AccountOffCallback calls once an account-closing request succeeds.
 */
package app.wallet;

import app.im.BaseView;

public interface AccountOffView extends BaseView {

    void onAccountOffDone();
}
