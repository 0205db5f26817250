/*
 * Null-safe equality under the name some callers use.
 */
package unnamed;

public final class References {
    private References() {
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return AppUtils.equalsNullSafe(a, b);
    }
}
