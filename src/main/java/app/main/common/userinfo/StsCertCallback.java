/*
 * Takes the upload-certificate answer and passes its datas to the presenter's view for the profile
 * editor; a failed request changes nothing on screen.
 */
package app.main.common.userinfo;

import com.spring.sunflower.bean.STSCertBean;

import app.im.BaseObserver;
import app.wallet.UserInfoView;

/**
 * Hands the upload certificate to the profile editor.
 */
public class StsCertCallback extends BaseObserver<STSCertBean> {
    public final UserInfoPresenter presenter;

    public StsCertCallback(UserInfoPresenter presenter, UserInfoView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(STSCertBean bean) {
        // The presenter's view, not the one given to super, decides whether the certificate is
        // shown; a null view drops it.
        if (presenter.view != null) presenter.view.showStsCert(bean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
