/*
 * Animator callback that drives a ControlsVisibility through its states. Every animation start
 * sets state 3. The end sets state 1 when the listener was built with state 0, and state 2 for any
 * other state. After the end, a pending finish request is honoured once: owner.resetTask is posted
 * to the view and finishPending is cleared.
 */
package unnamed;

import androidx.media3.ui.PlayerControlView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationStateListener extends AnimatorListenerAdapter {
    public final byte state;
    public final ControlsVisibility owner;
    public final PlayerControlView view;

    public AnimationStateListener(ControlsVisibility owner, PlayerControlView view, byte state) {
        this.state = state;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // The switch has only a default branch, so the stored state never changes the result here.
        switch (this.state) {
            default:
                owner.setState(3);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.state) {
            case 0:
                owner.setState(1);
                // The flag is cleared after posting so the reset runs once per request, even if
                // several animations end.
                if (owner.finishPending) {
                    view.post(owner.resetTask);
                    owner.finishPending = false;
                    return;
                }
                return;
            case 1:
                owner.setState(2);
                if (owner.finishPending) {
                    view.post(owner.resetTask);
                    owner.finishPending = false;
                    return;
                }
                return;
            default:
                owner.setState(2);
                if (owner.finishPending) {
                    view.post(owner.resetTask);
                    owner.finishPending = false;
                    return;
                }
                return;
        }
    }
}
