/*
 * Makes an activity's status bar transparent with content drawn beneath it. Two helpers then keep
 * views clear of the bar: one grows a toolbar by the bar height, the other sizes a spacer view to
 * it. Both read the height from getStatusBarHeight.
 */
package app.main.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Transparent status bar with the content laid out under it, and the helpers that keep views
 * clear of it.
 */
public class StatusBarUtils {

    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content run under the bar, and
        // LIGHT_STATUS_BAR asks for dark icons on it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Moves the toolbar's content below the status bar. */
    public static void setToolbarPadding(Activity activity, View toolbar) {
        if (toolbar == null) {
            return;
        }
        int height = getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        // Only a fixed height grows, because MATCH_PARENT and WRAP_CONTENT are negative. A 56px
        // toolbar with a 24px bar becomes 80px. Each call adds the height again.
        if (params != null && params.height > 0) {
            params.height += height;
            toolbar.setLayoutParams(params);
        }
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + height,
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }

    /** Makes the placeholder view as tall as the status bar. */
    public static void setStatusBarHeight(Context context, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = getStatusBarHeight(context);
            view.setLayoutParams(params);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension; when it is missing the id is 0 and
        // the height returned is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
