// Stand-in for the one-key login SDK (k.i.a, not served): its process-wide state as LoginActivity
// reads and sets it: the debug flag, the step counter, and whether the init task was submitted.
package k.i.a;

import java.util.concurrent.atomic.AtomicBoolean;

public class d {
    public static boolean d = false;
    public static int r;
    public static final AtomicBoolean y = new AtomicBoolean(false);
}
