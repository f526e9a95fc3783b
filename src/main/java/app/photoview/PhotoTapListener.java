package app.photoview;

import android.widget.ImageView;

/**
 * A tap on the photo of a PhotoView; x and y are the tap position as a fraction (0..1) of the
 * shown photo's width and height.
 */
public interface PhotoTapListener {
    default void onPhotoTap(ImageView view, float x, float y) {
    }
}
