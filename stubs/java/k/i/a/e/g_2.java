// Stand-in for the one-key login SDK (k.i.a, not served): its shared core, with the fields
// LoginActivity sets. There is no carrier here, so init never succeeds and no token is handed out.
package k.i.a.e;

import android.content.Context;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import java.util.concurrent.ExecutorService;

public class g_2 {
    private static final g_2 INSTANCE = new g_2();

    /** The init listener. */
    public Object a_4;
    public k.i.a.g.c b;
    public k.i.a.g.g_2 c;
    public k.i.a.g.f d_3;
    /** The auth page style. */
    public k.i.a.h.c f_3;
    public Object g;
    public Object h;
    public boolean k_3;
    public Context l;
    /** Never created here: there is no carrier. */
    public GenAuthnHelper m;
    public ExecutorService n;
    /** The app ID given to d, and whether the init task found a carrier. */
    String appId;
    boolean ready;

    public static g_2 a() {
        return INSTANCE;
    }

    /** Keeps the app ID for the init task. */
    public void d(Context context, String appId) {
        l = context;
        this.appId = appId;
    }

    /** Marks the start of a step (its number, a note, and the clock readings); nothing is recorded. */
    public void c(int step, String note, long uptimeMillis, long currentTimeMillis) {
    }
}
