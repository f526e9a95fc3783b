package app.anchor.profile;

import app.im.BasePresenter;
import app.wallet.PhotoListView;

/**
 * Holds a PhotoListView; PhotoPresenterCallback reaches the screen through its view.
 */
public class PhotoPresenter extends BasePresenter<PhotoListView> {
    public PhotoPresenter(PhotoListView photoListView) {
        super(photoListView);
    }
}
