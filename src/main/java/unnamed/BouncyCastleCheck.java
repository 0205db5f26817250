/*
 * Whether the BouncyCastle JSSE provider is on the class path.
 */
package unnamed;

public abstract class BouncyCastleCheck {
    public static final boolean isSupported;

    static {
        boolean found;
        try {
            Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, BouncyCastleCheck.class.getClassLoader());
            found = true;
        } catch (ClassNotFoundException e) {
            found = false;
        }
        isSupported = found;
    }
}
