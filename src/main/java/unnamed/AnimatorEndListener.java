/*
 * The end of an animation kept by its owner. Kind 1, the TV series sheet's slide: once it ends
 * (or is cancelled) the presenter no longer holds it as running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Object owner;
    public final byte kind;

    public AnimatorEndListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SerieTvPresenter presenter = (SerieTvPresenter) owner;
        if (presenter.panelAnimator == animation) {
            presenter.panelAnimator = null;
        }
    }
}
