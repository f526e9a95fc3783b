/*
 * Runs the two login requests and saves the returned account into string preferences. loginByPhone
 * sends mobile and code, and loginByThirdParty sends MID and token. Both success handlers hide
 * loading, save the account through saveUserInfo, and pass the returned account type to
 * view.onTipShown. The phone path also stores the suggested male and female nicknames. On failure
 * the phone path shows a toast with the message, while the third-party path passes the code and
 * message to showErrorMessage.
 */
package app.login;

import com.spring.sunflower.bean.LoginByAuthCodeBean;

import java.util.HashMap;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.im.BaseView;
import app.net.ApiClient;

public class LoginPresenter extends BasePresenter {

    public LoginPresenter(BaseView view) {
        super(view);
    }

    public void loginByPhone(String phone, String code){
        // The map keys are the request field names the API service sends, so they must match what
        // the server expects.
        HashMap map = new HashMap();
        map.put("mobile", phone);
        map.put("code", code);
        subscribeRequest(ApiClient.getInstance().getApiService().loginByAuthCode(map), new BaseObserver(view) {

            @Override
            public void onRequestSuccess(Object data) {
                LoginByAuthCodeBean bean = (LoginByAuthCodeBean) data;
                LoginPresenter.this.view.hideLoading();
                LoginByAuthCodeBean.DatasBean datasBean = bean.getDatas();
                String registerNickname = datasBean.getNickname();
                String registerNicknameFemale = datasBean.getNicknameWomen();
                // These are stored before saveUserInfo, so they are saved even if saveUserInfo
                // later throws.
                putStringPreference("REGISTER_NICKNAME",registerNickname);
                putStringPreference("REGISTER_NICKNAME_FEMALE",registerNicknameFemale);
                String type = saveUserInfo(datasBean);
                LoginPresenter.this.view.onTipShown(type);
            }

            @Override
            public void onRequestFailed(int errorCode, String msg) {
                LoginPresenter.this.view.showToast(msg);
            }
        });
    }

    public void loginByThirdParty(String mid, String token){
        HashMap map = new HashMap();
        map.put("MID", mid);
        map.put("token", token);
        subscribeRequest(ApiClient.getInstance().getApiService().loginByToken(map), new BaseObserver(view) {

            @Override
            public void onRequestSuccess(Object data) {
                LoginByAuthCodeBean bean = (LoginByAuthCodeBean) data;
                LoginPresenter.this.view.hideLoading();
                LoginByAuthCodeBean.DatasBean datasBean = bean.getDatas();
                String type = saveUserInfo(datasBean);
                LoginPresenter.this.view.onTipShown(type);
            }

            @Override
            public void onRequestFailed(int errorCode, String msg) {
                LoginPresenter.this.view.showErrorMessage(errorCode, msg);
            }
        });
    }
    /**
     * Writes ten account values under fixed keys and returns the account type.
     * SplashPresenter.checkLogin writes the same keys, so a change to the key set must be made in
     * both places.
     */
    public String saveUserInfo(LoginByAuthCodeBean.DatasBean datasBean){
        String token = datasBean.getToken();
        String sex = datasBean.getSex();
        String sig=datasBean.getSig();
        String nickname = datasBean.getNickname();
        String type = datasBean.getType();
        String id = datasBean.getId();
        String photo = datasBean.getPhoto();
        datasBean.getIsVip();
        String mobile = datasBean.getMobile();
        String wealth = datasBean.getWealth();
        String isNewUser = datasBean.getTodayRegister();
        putStringPreference("TOKEN",token);
        putStringPreference("GENDER",sex);
        putStringPreference("SIGNATURE",sig);
        putStringPreference("NICKNAME",nickname);
        putStringPreference("TYPE",type);
        // Calling toString requires a non-null id; a null id throws here, after the first five
        // preferences are already written.
        putStringPreference("USERID",id.toString());
        putStringPreference("PHOTO",photo);
        putStringPreference("MOBILE",mobile);
        putStringPreference("WEALTH",wealth);
        putStringPreference("NEW_USER",isNewUser);
        return type;
    }
}
