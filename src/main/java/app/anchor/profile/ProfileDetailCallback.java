/*
 * Observer that unwraps the anchor detail reply for the ProfilePresenter screen and passes its
 * datas object to showAnchorDetail. A failure shows the server message in a long Toast.
 */
package app.anchor.profile;

import android.widget.Toast;

import com.spring.sunflower.bean.AnchorDetailBean;

import app.im.BaseObserver;
import app.im.BaseView;
import app.im.MainApplication;

public class ProfileDetailCallback extends BaseObserver {
    public final ProfilePresenter presenter;

    public ProfileDetailCallback(ProfilePresenter profilePresenter, BaseView baseView) {
        super(baseView);
        this.presenter = profilePresenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        // A reply of another type throws ClassCastException here. A null datas reaches the view
        // unchanged.
        AnchorDetailBean.DatasBean datas = ((AnchorDetailBean) data).getDatas();
        this.presenter.view.showAnchorDetail(datas);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        Toast.makeText(MainApplication.appContext, message + "", Toast.LENGTH_LONG).show();
    }
}
