/*
 * Observer that reads a blacklist-check reply and sets the MediaProfilePresenter view's black
 * state from it. On failure it shows the server message in a long Toast.
 */
package app.anchor.profile;

import android.widget.Toast;

import com.spring.sunflower.bean.BlackHasBean;

import app.im.BaseObserver;
import app.im.BaseView;
import app.im.MainApplication;

public class BlackStateCallback extends BaseObserver {
    public final MediaProfilePresenter presenter;

    public BlackStateCallback(MediaProfilePresenter mediaProfilePresenter, BaseView baseView) {
        super(baseView);
        this.presenter = mediaProfilePresenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        // Only the exact string "1" means blacked; "0", "true", null or any other value sets
        // false. Putting the literal first keeps a null data from throwing.
        if ("1".equals(((BlackHasBean) data).getDatas().getData())) {
            this.presenter.view.setBlackState(true);
        } else {
            this.presenter.view.setBlackState(false);
        }
    }

    @Override
    public void onRequestFailed(int code, String message) {
        Toast.makeText(MainApplication.appContext, message + "", Toast.LENGTH_LONG).show();
    }
}
