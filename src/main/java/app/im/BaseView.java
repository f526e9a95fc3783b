/*
 * Screen callbacks that BaseObserver drives for loading, errors, expired login and low balance.
 */
package app.im;

public interface BaseView {
    void showToast(String tip);

    void onTipShown(String tip);

    void showErrorMessage(int code, String msg);

    void onEmptyResponse();

    void onLoginExpired();

    void showLoading();

    void hideLoading();

    void showBalanceNotEnough();
}
