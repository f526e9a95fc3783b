/*
 * Observer that unwraps the anchor detail reply and passes its datas object to the
 * MediaProfilePresenter view. On failure it shows the server message in a long Toast.
 */
package app.anchor.profile;

import android.widget.Toast;

import com.spring.sunflower.bean.AnchorDetailBean;

import app.im.BaseObserver;
import app.im.BaseView;
import app.im.MainApplication;

public class AnchorDetailCallback extends BaseObserver {
    public final MediaProfilePresenter presenter;

    public AnchorDetailCallback(MediaProfilePresenter mediaProfilePresenter, BaseView baseView) {
        super(baseView);
        this.presenter = mediaProfilePresenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        // The cast throws ClassCastException if the reply is not an AnchorDetailBean. A null datas
        // is passed to showAnchorDetail as it is.
        AnchorDetailBean.DatasBean datas = ((AnchorDetailBean) data).getDatas();
        this.presenter.view.showAnchorDetail(datas);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        Toast.makeText(MainApplication.appContext, message + "", Toast.LENGTH_LONG).show();
    }
}
