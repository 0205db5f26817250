/*
 * A Clock whose createStateAnimator inflates a state-list animator with the context of the
 * target's view. Kind 0 loads R.animator.crece_105, and any other kind loads
 * R.animator.crece_1025.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.view.View;

import com.xenoplayer.tv.R;

public final class AnimatorFactory implements Clock {
    public final byte kind;
    public final ChangeSet target;

    public AnimatorFactory(ChangeSet changeSet, byte b) {
        this.kind = b;
        this.target = changeSet;
    }

    @Override
    public final Object createStateAnimator() {
        switch (this.kind) {
            case 0:
                // The view field is cast to View, so the target must hold one.
                View view = (View) this.target.view;
                return AnimatorInflater.loadStateListAnimator(view.getContext(), R.animator.crece_105);
            default:
                View view2 = (View) this.target.view;
                return AnimatorInflater.loadStateListAnimator(view2.getContext(), R.animator.crece_1025);
        }
    }

    @Override
    public final Object invoke() {
        return createStateAnimator();
    }
}
