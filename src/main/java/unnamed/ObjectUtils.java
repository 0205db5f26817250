/*
 * Null-safe equality and the lateinit error under the names some callers use.
 */
package unnamed;

import android.view.View;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return AppUtils.equalsNullSafe(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return AppUtils.equalsNullSafe(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return AppUtils.equalsNullSafe(a, b);
    }

    public static boolean modCount(Object a, Object b) {
        return AppUtils.equalsNullSafe(a, b);
    }

    public static void throwUninitialized(String propertyName) {
        AppUtils.throwUninitialized(propertyName);
    }

    public static AnimationChain attachSkeleton(View parent, ViewMetrics[] metrics) {
        return AnimationChain.attach(parent, metrics);
    }
}
