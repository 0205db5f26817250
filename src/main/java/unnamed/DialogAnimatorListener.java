/*
 * End of a BaseDialog animation. Kind 0 ends the hide animation: the dialog is dismissed for good
 * and its animation state cleared. Kind 1 ends the show animation and only forgets the animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DialogAnimatorListener extends AnimatorListenerAdapter {
    public final BaseDialog dialog;
    public final byte kind;
    public boolean canceled;

    public DialogAnimatorListener(BaseDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.dialog.animator == animation) {
            this.dialog.animator = null;
        }
        // A hide that was cancelled by a newer animation leaves the dialog to that animation.
        if (this.kind == 0 && !this.canceled) {
            this.dialog.cancelAndHide();
        }
    }
}
