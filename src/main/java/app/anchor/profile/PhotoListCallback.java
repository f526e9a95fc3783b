/*
 * Observer that passes the whole PhotoListBean reply, not just its list, to the
 * MediaProfilePresenter view's showPhotoList. On failure it shows the server message in a long
 * Toast.
 */
package app.anchor.profile;

import android.widget.Toast;

import com.spring.sunflower.bean.PhotoListBean;

import app.im.BaseObserver;
import app.im.BaseView;
import app.im.MainApplication;

public class PhotoListCallback extends BaseObserver {
    public final MediaProfilePresenter presenter;

    public PhotoListCallback(MediaProfilePresenter mediaProfilePresenter, BaseView baseView) {
        super(baseView);
        this.presenter = mediaProfilePresenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        PhotoListBean photoListBean = (PhotoListBean) data;
        this.presenter.view.showPhotoList(photoListBean);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        // The view is not called on failure; only the Toast appears.
        Toast.makeText(MainApplication.appContext, message + "", Toast.LENGTH_LONG).show();
    }
}
