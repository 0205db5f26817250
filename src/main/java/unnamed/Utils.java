/*
 * Small helpers of the continue-watching row: null-safe equality and the loading placeholders of
 * a panel.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

public final class Utils {
    private Utils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static AnimationChain chain(View parent, ViewMetrics[] metrics) {
        return AnimationChain.attach(parent, metrics);
    }
}
