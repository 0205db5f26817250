/*
 * Ends the header slide of a ZonaSerie: once the animation runs to its end, the zone commits the
 * state it was sliding to; a cancelled slide commits nothing (the next one takes over).
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.nucleo.ui.ZonaSerie;

public final class SlideAnimatorListener extends AnimatorListenerAdapter {
    public final ZonaSerie zone;
    public final boolean shown;
    public boolean cancelled;

    public SlideAnimatorListener(ZonaSerie zone, boolean shown) {
        this.zone = zone;
        this.shown = shown;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (zone.animator == animation) {
            zone.animator = null;
        }
        if (!cancelled) {
            zone.applyState(shown);
        }
    }
}
