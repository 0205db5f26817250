/*
 * Listens to a FadeAnimator's show/hide animation and, when a run ends without being canceled,
 * records the final state on the animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener2 extends AnimatorListenerAdapter {
    /**
     * Set on cancel so that the onAnimationEnd following it is ignored, then cleared there so the
     * next run is handled.
     */
    public boolean canceled = false;
    public final FadeAnimator fadeAnimator;

    public VisibilityAnimatorListener2(FadeAnimator animator) {
        this.fadeAnimator = animator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        this.canceled = true;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so a canceled run must not change
        // the fade state.
        if (this.canceled) {
            this.canceled = false;
            return;
        }
        FadeAnimator fade = this.fadeAnimator;
        // Terminó oculto: pasa a estado 0; si no, queda visible y se redibuja.
        if (((Float) fade.showHideAnimator.getAnimatedValue()).floatValue() == 0.0f) {
            fade.animationState = 0;
            fade.setState(0);
        } else {
            fade.animationState = 2;
            fade.view.invalidate();
        }
    }
}
