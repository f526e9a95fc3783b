// Stand-in for the one-key login SDK (k.i.a, not served): the phone-info listener LoginActivity
// sets (it overrides nothing).
package k.i.a.g;

public interface c {
}
