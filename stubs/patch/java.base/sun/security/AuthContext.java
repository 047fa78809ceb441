// Stand-in for the JDK 1.1 sun.security.AuthContext (gone from the JDK): passphrases kept by
// index, for sun.security.ssl.KeyStore. Compiled into java.base with --patch-module.
package sun.security;

import java.util.Hashtable;

public class AuthContext extends Hashtable {
    private static AuthContext dflt = new AuthContext();

    public static AuthContext getDefault() {
	return dflt;
    }

    /** A new, empty passphrase slot. */
    public static Object getPassphraseIndex() {
	return new Object();
    }
}
