// Stand-in for the carrier's one-key login helper (com.cmic.gen.sdk.auth.GenAuthnHelper, a vendor
// jar that is not served). LoginActivity only passes it around as the type of a field of the
// one-key login SDK (k.i.a), which never creates one here: there is no carrier.
package com.cmic.gen.sdk.auth;

public class GenAuthnHelper {
}
