/*
 * When a fade ends, its owner forgets it as the running fade (unless a newer one replaced it):
 * kind 2 an episode panel (ProgressReporter.running), 3 the home rows' fade-in
 * (InicioActivity.animadorFoco), 4 the player's channel overlay (ReproductorActivity.animadorCapa)
 * and 5 a ViewStateAnimator (visibilityAnimator).
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.nucleo.ui.InicioActivity;
import app.nucleo.ui.ReproductorActivity;

public final class AnimatorEnd extends AnimatorListenerAdapter {
    public final Object owner;
    public final byte kind;

    public AnimatorEnd(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 2: {
                ProgressReporter panel = (ProgressReporter) this.owner;
                if (panel.running == animation) {
                    panel.running = null;
                }
                return;
            }
            case 3: {
                InicioActivity activity = (InicioActivity) this.owner;
                if (activity.animadorFoco == animation) {
                    activity.animadorFoco = null;
                }
                return;
            }
            case 4: {
                ReproductorActivity activity = (ReproductorActivity) this.owner;
                if (activity.animadorCapa == animation) {
                    activity.animadorCapa = null;
                    // The silhouette faded out: it goes, no longer over the rows.
                    activity.hideLoadingView();
                }
                return;
            }
            default: {
                ViewStateAnimator animator = (ViewStateAnimator) this.owner;
                if (animator.visibilityAnimator == animation) {
                    animator.visibilityAnimator = null;
                }
                return;
            }
        }
    }
}
