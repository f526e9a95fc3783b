// Stand-in for the one-key login SDK (k.i.a, not served; a sign-in service through the carrier):
// the guard LoginActivity runs before each SDK step. Nothing needs guarding here.
package k.i.a;

public class a {
    public static void a() {
    }
}
