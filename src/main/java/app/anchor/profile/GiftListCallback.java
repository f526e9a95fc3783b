/*
 * Observer that passes the list of gifts an anchor received straight to the MediaProfilePresenter
 * view. On failure it shows the server message in a long Toast.
 */
package app.anchor.profile;

import android.widget.Toast;

import com.spring.sunflower.bean.AnchorGiftReceivedBean;

import java.util.List;

import app.im.BaseObserver;
import app.im.BaseView;
import app.im.MainApplication;

public class GiftListCallback extends BaseObserver {
    public final MediaProfilePresenter presenter;

    public GiftListCallback(MediaProfilePresenter mediaProfilePresenter, BaseView baseView) {
        super(baseView);
        this.presenter = mediaProfilePresenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        // The list is not checked here, so an empty or null list from the reply reaches
        // showGiftReceived unchanged.
        List<AnchorGiftReceivedBean.DatasBean> datas = ((AnchorGiftReceivedBean) data).getDatas();
        this.presenter.view.showGiftReceived(datas);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        Toast.makeText(MainApplication.appContext, message + "", Toast.LENGTH_LONG).show();
    }
}
