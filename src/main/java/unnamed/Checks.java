/*
 * Null-safe equality, the lateinit error, argument, state and null-element checks under the names
 * some callers use.
 */
package unnamed;

import android.view.View;

public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object a, Object b) {
        return AppUtils.equalsNullSafe(a, b);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return AppUtils.equalsNullSafe(a, b);
    }

    public static void throwUninitialized(String propertyName) {
        AppUtils.throwUninitialized(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        AppUtils.throwUninitialized(propertyName);
    }

    public static void checkArgument(boolean condition) {
        DimensionUtils.checkArgument(condition);
    }

    public static void checkState(boolean condition) {
        DimensionUtils.checkState(condition);
    }

    public static void check(boolean condition) {
        DimensionUtils.checkState(condition);
    }

    /** Throws IllegalArgumentException with template's %s filled by value unless condition holds. */
    public static void argument(Object value, String template, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(template.replace("%s", String.valueOf(value)));
        }
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Refuses a null among the first count elements, naming its index (Guava's checkElementsNotNull). */
    public static Object[] requireNonNullElements(int count, Object[] elements) {
        for (int i = 0; i < count; i++) {
            if (elements[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return elements;
    }

    public static AnimationChain createChain(View parent, ViewMetrics[] metrics) {
        return AnimationChain.attach(parent, metrics);
    }
}
