/*
 * Handles the version check response for SplashPresenter. When the response carries data, it shows
 * the version and saves the isVerify flag into the isVerify preferences file. Without data it
 * calls showNoVersion. Failures produce no view callback.
 */
package app.login;

import android.content.Context;

import com.spring.sunflower.bean.VersionBean;

import app.im.BaseObserver;
import app.im.BaseView;
import app.im.MainApplication;
import common.util.CommonUtils;

public class VersionCheckCallback extends BaseObserver {
    public final SplashPresenter presenter;

    public VersionCheckCallback(SplashPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        VersionBean.DatasBean datasBean = ((VersionBean) data).getDatas();
        // A response with null datas counts as no version available rather than as an error.
        if (datasBean != null) {
            presenter.view.showVersion(datasBean);
            Context context = MainApplication.appContext;
            String isVarify = datasBean.getIsVerify();
            // Keeps the "isVerify" preferences in CommonUtils.sharedPreferences. commit writes
            // synchronously before returning.
            CommonUtils.sharedPreferences = context.getSharedPreferences("isVerify", Context.MODE_PRIVATE);
            CommonUtils.sharedPreferences.edit().putString("isVerify", isVarify).commit();
        } else {
            presenter.view.showNoVersion();
        }
    }

    /**
     * On failure neither showVersion nor showNoVersion runs, so the view gets no result from this
     * check.
     */
    @Override
    public void onRequestFailed(int errorCode, String msg) {
    }
}
