/*
 * Runs the splash startup requests for a VersionView. checkLogin restores the session by writing
 * the same ten account preferences as LoginPresenter.saveUserInfo, then passes the returned ticket
 * to view.onTipShown. checkVersion and getDoorBackground hand their responses to
 * VersionCheckCallback and DoorBackgroundCallback, which use this presenter's view and its
 * preference writer. ensureModel sets repository to the DataRepository singleton only when it is
 * unset.
 */
package app.login;

import com.spring.sunflower.bean.LoginByAuthCodeBean;

import app.im.BaseObserver;
import app.im.BaseSimplePresenter;
import com.spring.sunflower.data.DataRepository;
import app.net.ApiClient;

public class SplashPresenter extends BaseSimplePresenter<VersionView> {

    public SplashPresenter(VersionView view) {
        super(view);
    }

    public void checkLogin() {
        subscribeRequest(ApiClient.getInstance().getApiService().checkLogin(), new BaseObserver(view) {

            @Override
            public void onRequestSuccess(Object data) {
                LoginByAuthCodeBean.DatasBean datasBean = ((LoginByAuthCodeBean) data).getDatas();
                String token = datasBean.getToken();
                String sex = datasBean.getSex();
                String sig = datasBean.getSig();
                String nickname = datasBean.getNickname();
                String type = datasBean.getType();
                String id = datasBean.getId();
                String photo = datasBean.getPhoto();
                datasBean.getIsVip();
                String mobile = datasBean.getMobile();
                String wealth = datasBean.getWealth();
                String isNewUser = datasBean.getTodayRegister();
                putStringPreference("TOKEN", token);
                putStringPreference("GENDER", sex);
                putStringPreference("SIGNATURE", sig);
                putStringPreference("NICKNAME", nickname);
                putStringPreference("TYPE", type);
                // A null id throws here, leaving only the first five preferences written and
                // onTipShown not called.
                putStringPreference("USERID", id.toString());
                putStringPreference("PHOTO", photo);
                putStringPreference("MOBILE", mobile);
                putStringPreference("WEALTH", wealth);
                putStringPreference("NEW_USER", isNewUser);
                String ticket = datasBean.getTicket();
                // onTipShown receives the ticket here, whereas LoginPresenter passes the account
                // type through the same callback.
                SplashPresenter.this.view.onTipShown(ticket);
            }

            @Override
            public void onRequestFailed(int errorCode, String msg) {
                SplashPresenter.this.view.showErrorMessage(errorCode, msg);
            }
        });
    }

    public void checkVersion() {
        subscribeRequest(ApiClient.getInstance().getApiService().checkVersion(), new VersionCheckCallback(this, view));
    }

    public void getDoorBackground() {
        subscribeRequest(ApiClient.getInstance().getApiService().getDoorBackground(), new DoorBackgroundCallback(this, view));
    }

    public void ensureModel() {
        // Because the field is set only while null, repeated calls keep the first instance.
        if (repository == null) repository = DataRepository.getInstance();
    }
}
