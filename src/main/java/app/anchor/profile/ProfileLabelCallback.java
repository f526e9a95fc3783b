/*
 * Observer that forwards the label list from a LabelBean reply to the ProfilePresenter view's
 * showLabels. If the request fails it shows the server message in a long Toast.
 */
package app.anchor.profile;

import android.widget.Toast;

import com.spring.sunflower.bean.LabelBean;

import app.im.BaseObserver;
import app.im.BaseView;
import app.im.MainApplication;

public class ProfileLabelCallback extends BaseObserver {
    public final ProfilePresenter presenter;

    public ProfileLabelCallback(ProfilePresenter profilePresenter, BaseView baseView) {
        super(baseView);
        this.presenter = profilePresenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        this.presenter.view.showLabels(((LabelBean) data).getDatas());
    }

    @Override
    public void onRequestFailed(int code, String message) {
        // The view is not called on failure, so the user sees only this Toast.
        Toast.makeText(MainApplication.appContext, message + "", Toast.LENGTH_LONG).show();
    }
}
