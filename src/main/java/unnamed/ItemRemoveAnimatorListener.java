/*
 * Finishes a list item's move animation for RowItemAnimator. On cancel it resets the translated
 * axes, and on end it detaches itself and reports the holder as done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemRemoveAnimatorListener extends AnimatorListenerAdapter {
    public final View itemView;
    public final int moveCap;
    public final int moveX;
    public final ViewPropertyAnimator swipeDir;
    public final RowItemAnimator adapter;
    public final BaseViewHolder viewHolder;

    public ItemRemoveAnimatorListener(RowItemAnimator adapter, BaseViewHolder vh, int i, View view, int i2, ViewPropertyAnimator vpa) {
        this.adapter = adapter;
        this.viewHolder = vh;
        this.moveCap = i;
        this.itemView = view;
        this.moveX = i2;
        this.swipeDir = vpa;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Only axes with a non-zero value were moved, so only those are reset to 0.
        if (this.moveCap != 0) {
            this.itemView.setTranslationX(0.0f);
        }
        if (this.moveX != 0) {
            this.itemView.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The listener is removed first, because a ViewPropertyAnimator keeps its listener for
        // later animations on the same view. The holder is then reported finished, removed from
        // pendingMoves, and dispatchFinishedWhenDone runs.
        this.swipeDir.setListener(null);
        RowItemAnimator adapter = this.adapter;
        BaseViewHolder viewHolder = this.viewHolder;
        adapter.dispatchMoveFinished(viewHolder);
        adapter.pendingMoves.remove(viewHolder);
        adapter.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.adapter.getClass();
    }
}
