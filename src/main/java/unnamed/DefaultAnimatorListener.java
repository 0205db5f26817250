/*
 * Finishes an item animation for RowItemAnimator. Mode 0 (first constructor) handles an item being
 * added, and mode 1 (second constructor, same types in another order) handles an item being
 * removed. When an animation ends, the listener detaches itself, reports the holder as finished,
 * removes it from pendingAdditions or pendingRemovals, and calls dispatchFinishedWhenDone on the
 * owner.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class DefaultAnimatorListener extends AnimatorListenerAdapter {
    public final byte mode;
    public final RowItemAnimator owner;
    public final BaseViewHolder holder;
    public final View itemView;
    public final ViewPropertyAnimator animator;

    public DefaultAnimatorListener(RowItemAnimator owner, BaseViewHolder holder, ViewPropertyAnimator animator, View itemView) {
        this.mode = 0;
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
        this.itemView = itemView;
    }

    /**
     * Argument order alone selects mode 1; swapping itemView and animator in a call changes which
     * branch runs.
     */
    public DefaultAnimatorListener(RowItemAnimator owner, BaseViewHolder holder, View itemView, ViewPropertyAnimator animator) {
        this.mode = 1;
        this.owner = owner;
        this.holder = holder;
        this.itemView = itemView;
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animator rawAnimation) {
        switch (this.mode) {
            case 0:
                owner.getClass();
                return;
            default:
                owner.getClass();
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator rawAnimation) {
        switch (this.mode) {
            case 0:
                super.onAnimationCancel(rawAnimation);
                return;
            default:
                // A cancelled mode-1 animation gets its full opacity back here.
                itemView.setAlpha(1.0F);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator rawAnimation) {
        byte mode = this.mode;
        ViewPropertyAnimator animation = animator;
        BaseViewHolder viewHolder = holder;
        RowItemAnimator animator = owner;
        switch (mode) {
            case 0:
                // A ViewPropertyAnimator belongs to its view and keeps its listener, so the
                // listener is cleared to stop later animations on the same view from calling back
                // into this one.
                animation.setListener(null);
                itemView.setAlpha(1.0F);
                animator.dispatchFinished(viewHolder);
                animator.pendingAdditions.remove(viewHolder);
                // Runs after the holder leaves pendingAdditions, so that list no longer counts it.
                animator.dispatchFinishedWhenDone();
                return;
            default:
                animation.setListener(null);
                itemView.setAlpha(1.0F);
                animator.dispatchFinished(viewHolder);
                animator.pendingRemovals.remove(viewHolder);
                animator.dispatchFinishedWhenDone();
        }
    }
}
