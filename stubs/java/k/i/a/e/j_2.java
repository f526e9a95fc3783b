// Stand-in for the one-key login SDK (k.i.a, not served): the init task LoginActivity submits.
// There is no carrier here, so the core stays not ready.
package k.i.a.e;

public class j_2 implements Runnable {
    private final g_2 core;
    private final int step;

    public j_2(g_2 core, int step) {
        this.core = core;
        this.step = step;
    }

    @Override
    public void run() {
        core.ready = false;
    }
}
