// Stand-in for the one-key login SDK (k.i.a, not served): the checks and setup steps LoginActivity
// runs around each SDK step (A: may the step run, L/d: setup at init, B: is a permission granted).
package k.i.a;

import android.content.Context;
import android.content.pm.PackageManager;

public class f {
    /** A step (1 init, 2 phone info, 3 auth page) may run once the SDK has a context. */
    public static boolean A(int step, Context context) {
        return context != null;
    }

    /** Init-time setup; with no carrier there is nothing to read. */
    public static void L(Context context) {
    }

    /** Init-time setup; with no carrier there is nothing to read. */
    public static void d(Context context) {
    }

    public static boolean B(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
