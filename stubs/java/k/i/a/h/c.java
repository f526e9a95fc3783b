// Stand-in for the one-key login SDK (k.i.a, not served): the auth page's style, built by its
// builder c.a from the fields LoginActivity sets (button and checkbox images, sizes, colours).
package k.i.a.h;

import android.graphics.drawable.Drawable;

public class c {
    public final a style;

    c(a style) {
        this.style = style;
    }

    public static class a {
        public Drawable p0;
        public Drawable u0;
        public Drawable v0;
        public Drawable y;
        public Drawable A1;
        public int z;
        public int B1;
        public int W0;
        public int X0;
        public int Y0;
        public int Z0;
        public int a1;
        public int b1;
        public int c1;
        public int d1;
        public int e;
        public int v1;
        public int w1;
        public int S0;
        public int T0;

        public c a() {
            return new c(this);
        }
    }
}
