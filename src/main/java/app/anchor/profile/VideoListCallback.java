/*
 * Observer that passes the whole VideoListBean reply to the MediaProfilePresenter view's
 * showVideoList. On failure it shows the server message in a long Toast.
 */
package app.anchor.profile;

import android.widget.Toast;

import com.spring.sunflower.bean.VideoListBean;

import app.im.BaseObserver;
import app.im.BaseView;
import app.im.MainApplication;

public class VideoListCallback extends BaseObserver {
    public final MediaProfilePresenter presenter;

    public VideoListCallback(MediaProfilePresenter mediaProfilePresenter, BaseView baseView) {
        super(baseView);
        this.presenter = mediaProfilePresenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        VideoListBean videoListBean = (VideoListBean) data;
        this.presenter.view.showVideoList(videoListBean);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        // The view is not called on failure; only the Toast appears.
        Toast.makeText(MainApplication.appContext, message + "", Toast.LENGTH_LONG).show();
    }
}
