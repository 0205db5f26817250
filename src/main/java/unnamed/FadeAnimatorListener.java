/*
 * Forwards ValueAnimator updates to a ControlsVisibility target, with the id choosing how the
 * animated float is applied. Id 0 and the default branch set the same alpha on the background,
 * top, center and minimal controls. Ids 1 and 2 pass the value to setSlideProgress.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Ids other than 0, 1 and 2 fall into the default branch, which behaves like 0.
     */
    public final byte id;
    public final ControlsVisibility target;

    public FadeAnimatorListener(ControlsVisibility reproductorActivity, byte id) {
        this.id = id;
        this.target = reproductorActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        byte id = this.id;
        ControlsVisibility reproductorActivity = this.target;
        switch (id) {
            case 0: {
                // getAnimatedValue must return a Float, so an animator producing ints fails here
                // with ClassCastException.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View background = reproductorActivity.backView;
                // Each view is checked on its own, so a null view is skipped while the others
                // still change.
                if (background != null) {
                    background.setAlpha(floatValue);
                }
                View top = reproductorActivity.topControls;
                if (top != null) {
                    top.setAlpha(floatValue);
                }
                View center = reproductorActivity.controls;
                if (center != null) {
                    center.setAlpha(floatValue);
                }
                View minimal = reproductorActivity.minimalControls;
                if (minimal != null) {
                    minimal.setAlpha(floatValue);
                }
                return;
            }
            case 1:
                // Ids 1 and 2 behave identically here; any difference comes from the animator each
                // listener is attached to.
                reproductorActivity.setSlideProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 2:
                reproductorActivity.setSlideProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default: {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View background = reproductorActivity.backView;
                if (background != null) {
                    background.setAlpha(floatValue);
                }
                View top = reproductorActivity.topControls;
                if (top != null) {
                    top.setAlpha(floatValue);
                }
                View center = reproductorActivity.controls;
                if (center != null) {
                    center.setAlpha(floatValue);
                }
                View minimal = reproductorActivity.minimalControls;
                if (minimal != null) {
                    minimal.setAlpha(floatValue);
                }
                return;
            }
        }
    }
}
