package app.wallet;

import app.im.BaseView;

/**
 * Adds a show and hide loading pair on top of BaseView.
 */
public interface PayView extends BaseView {

    void showLoading3();

    void hideLoading3();
    default void onCommonSuccess() { hideLoading3(); }
    default void onCommonFailed() { showLoading3(); }

}
