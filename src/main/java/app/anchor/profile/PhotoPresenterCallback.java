/*
 * Observer that feeds the photo list from a PhotoListBean reply to the PhotoPresenter's
 * PhotoListView. Any failure, whatever its code or message, is reported to the view as an empty
 * state through onPhotoEmpty.
 */
package app.anchor.profile;

import com.spring.sunflower.bean.PhotoListBean;

import app.im.BaseObserver;
import app.im.BaseView;

public class PhotoPresenterCallback extends BaseObserver {
    public final PhotoPresenter presenter;

    public PhotoPresenterCallback(PhotoPresenter photoPresenter, BaseView baseView) {
        super(baseView);
        this.presenter = photoPresenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        this.presenter.view.showPhotos(((PhotoListBean) data).getDatas());
    }

    @Override
    public void onRequestFailed(int code, String message) {
        this.presenter.view.onPhotoEmpty();
    }
}
