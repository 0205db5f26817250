/*
 * The base-36 key under which a bundled field is stored.
 */
package unnamed;

public final class BundleKeys {
    private BundleKeys() {
    }

    public static String keyOf(int field) {
        return Integer.toString(field, 36);
    }
}
