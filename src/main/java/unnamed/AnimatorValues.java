/*
 * The current value of a running animation.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorValues {
    private AnimatorValues() {
    }

    public static Object f(ValueAnimator animator) {
        return animator.getAnimatedValue();
    }
}
