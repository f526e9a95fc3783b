// Stand-in for the one-key login SDK (k.i.a, not served): the holder of the context and the
// carrier helper, with the fields LoginActivity sets.
package k.i.a.h;

import android.content.Context;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

public class w {
    private static final w INSTANCE = new w();

    public Context a_4;
    public int b;
    public GenAuthnHelper c_3;

    public static w a() {
        return INSTANCE;
    }
}
