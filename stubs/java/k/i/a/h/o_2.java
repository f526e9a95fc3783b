// Stand-in for the one-key login SDK (k.i.a, not served): opens the carrier's auth page. There is
// no carrier here, so no page opens and no token is handed out.
package k.i.a.h;

public class o_2 {
    private static final o_2 INSTANCE = new o_2();

    public static o_2 a() {
        return INSTANCE;
    }

    public void g() {
    }
}
