/*
 * The current value of a running animation.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class b80 {
    private b80() {
    }

    public static Object f(ValueAnimator animator) {
        return animator.getAnimatedValue();
    }
}
