/*
 * Bridges the bind-phone dialog to the withdraw screen. Requesting a code and submitting both send
 * requests through the activity's presenter, which must be an AccountMoneyPresenter or the cast
 * throws ClassCastException.
 */
package app.wallet;

import com.spring.sunflower.common.WithDrawActivity;
import com.spring.sunflower.dialog.BindPhoneDialog;

import java.util.HashMap;

import app.net.ApiClient;

public final class BindPhoneCallback implements BindPhoneDialog.BindPhoneListener{

    public final WithDrawActivity activity;

    public BindPhoneCallback(WithDrawActivity activity){
        this.activity = activity;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onSubmit(String phoneNum, String code) {
        // The number is stored on the activity before the bind request is sent, so it is set
        // whatever the request's outcome.
        activity.boundMobile = phoneNum;
        AccountMoneyPresenter presenter = (AccountMoneyPresenter) activity.presenter;
        HashMap map = new HashMap();
        map.put("mobile", phoneNum);
        map.put("code", code);
        presenter.subscribeRequest(ApiClient.getInstance().getApiService().bindMobile(map), new BindMobileCallback(presenter, presenter.view));
    }

    @Override
    public void onGetCode(String phoneNum) {
        AccountMoneyPresenter presenter = (AccountMoneyPresenter) activity.presenter;
        // Unlike onSubmit, this request comes from the presenter's repository rather than directly
        // from ApiClient.
        presenter.subscribeRequest(presenter.repository.getAuthCode(phoneNum, "0"), new AuthCodeCallback(presenter.view));
    }
}
