// Stand-in for XPopup (com.lxj.xpopup, not served): the size helpers the popups use.
package com.lxj.xpopup.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class XPopupUtils {
    /** Height of the app's display area in px. */
    public static int getAppHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Same as getAppHeight, under the name some callers use. */
    public static int getWindowHeight(Context context) {
        return getAppHeight(context);
    }
}
