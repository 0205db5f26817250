/*
 * Null-safe equality and the lateinit error under the names of Kotlin's runtime.
 */
package unnamed;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object a, Object b) {
        return AppUtils.equalsNullSafe(a, b);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        AppUtils.throwUninitialized(propertyName);
    }
}
