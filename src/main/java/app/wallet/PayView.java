package app.wallet;

import app.im.BaseView;

/**
 * Adds the outcome of a plain request, success or failure, on top of BaseView.
 */
public interface PayView extends BaseView {

    void onCommonFailed();

    void onCommonSuccess();

}
