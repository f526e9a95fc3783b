/*
 * Observer that turns a follow-status reply into a boolean for the MediaProfilePresenter view.
 * When the request fails it shows the server message in a long Toast.
 */
package app.anchor.profile;

import android.widget.Toast;

import com.spring.sunflower.bean.CommonBean;

import app.im.BaseObserver;
import app.im.BaseView;
import app.im.MainApplication;

public class FollowStateCallback extends BaseObserver {
    public final MediaProfilePresenter presenter;

    public FollowStateCallback(MediaProfilePresenter mediaProfilePresenter, BaseView baseView) {
        super(baseView);
        this.presenter = mediaProfilePresenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        // The flag is the whole datas value of the CommonBean, not a nested field. Only "1" counts
        // as followed, and a null datas gives false.
        if ("1".equals(((CommonBean) data).getDatas())) {
            this.presenter.view.setFollowState(true);
        } else {
            this.presenter.view.setFollowState(false);
        }
    }

    @Override
    public void onRequestFailed(int code, String message) {
        Toast.makeText(MainApplication.appContext, message + "", Toast.LENGTH_LONG).show();
    }
}
