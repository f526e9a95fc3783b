package lib.support.helper;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Result of a PermissionHelper request: the granted permissions (all: every requested one) and
 * the denied ones (never: at least one may no longer be asked for).
 */
public interface PermissionListener extends OnPermissionCallback {
    @Override
    void onGranted(List<String> permissions, boolean all);

    @Override
    void onDenied(List<String> permissions, boolean never);
}
