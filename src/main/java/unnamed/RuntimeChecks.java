/*
 * Null-safe equality and the lateinit error under the name some callers use.
 */
package unnamed;

public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    public static boolean areEqual(Object a, Object b) {
        return AppUtils.equalsNullSafe(a, b);
    }

    public static void throwUninitialized(String propertyName) {
        AppUtils.throwUninitialized(propertyName);
    }
}
