/*
 * Observer for the accost request on the MediaProfilePresenter screen. A successful reply only
 * calls the view's onAccostSucceeded, and a failure shows the server message in a long Toast.
 */
package app.anchor.profile;

import android.widget.Toast;

import com.spring.sunflower.bean.BlackHasBean;

import app.im.BaseObserver;
import app.im.BaseView;
import app.im.MainApplication;

/**
 * Tells the view only that the accost request succeeded; nothing from the BlackHasBean reaches it.
 */
public class AccostCallback extends BaseObserver {
    public final MediaProfilePresenter presenter;

    public AccostCallback(MediaProfilePresenter mediaProfilePresenter, BaseView baseView) {
        super(baseView);
        this.presenter = mediaProfilePresenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        BlackHasBean blackHasBean = (BlackHasBean) data;
        this.presenter.view.onAccostSucceeded();
    }

    @Override
    public void onRequestFailed(int code, String message) {
        // Concatenating with an empty string turns a null message into the literal text "null"
        // rather than passing null to makeText.
        Toast.makeText(MainApplication.appContext, message + "", Toast.LENGTH_LONG).show();
    }
}
