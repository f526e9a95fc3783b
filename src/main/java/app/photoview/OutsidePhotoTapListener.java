package app.photoview;

import android.widget.ImageView;

/**
 * A tap on a PhotoView outside the shown photo.
 */
public interface OutsidePhotoTapListener {
    default void onOutsidePhotoTap(ImageView view) {
    }
}
