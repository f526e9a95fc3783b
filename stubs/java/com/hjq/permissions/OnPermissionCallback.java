// Stand-in for XXPermissions (com.hjq.permissions, not served): told which of the requested
// permissions Android granted (all: every one of them) and which it denied (never: at least one can
// no longer be asked for).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
