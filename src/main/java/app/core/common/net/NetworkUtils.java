package app.core.common.net;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Holds what the door screen's background loads produce: the last downloaded picture.
 */
public class NetworkUtils {
    public final Activity activity;
    public Bitmap result;

    public NetworkUtils(Activity activity) {
        this.activity = activity;
    }
}
