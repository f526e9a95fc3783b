package com.permissions.runtime;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import lib.support.helper.PermissionListener;

/**
 * Checks and requests runtime permissions through XXPermissions.
 */
public class PermissionHelper {
    /** Set by the application once it has started; requests are made only while it is true. */
    public static boolean enabled;

    public final Context context;
    public String[] permissions = new String[0];

    public PermissionHelper(Context context) {
        this.context = context;
    }

    public static boolean hasPermission(Context context, String... permissions) {
        return XXPermissions.isGranted(context, permissions);
    }

    /** Asks for the permissions that are not granted yet; the result is not reported. */
    public static void request(Activity activity, String... permissions) {
        if (!enabled || hasPermission(activity, permissions)) {
            return;
        }
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
            }
        });
    }

    public PermissionHelper permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(PermissionListener listener) {
        XXPermissions.with(context).permission(permissions).request(listener);
    }
}
