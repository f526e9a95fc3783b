package app.anchor.profile;

import app.im.BasePresenter;
import app.wallet.PhotoView2;

/**
 * Holds a PhotoView2; PhotoPresenterCallback reaches the screen through its view.
 */
public class PhotoPresenter extends BasePresenter<PhotoView2> {
    public PhotoPresenter(PhotoView2 photoView2) {
        super(photoView2);
    }
}
