/*
 * Applies each animation frame's value as the alpha of every view in a list; type 0 treats them as
 * View and any other type as TextView, which only changes the cast.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

public final class AlphaFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte type;

    public final ArrayList views;

    public AlphaFadeListener(ArrayList views, byte type) {
        this.type = type;
        this.views = views;
    }

    /**
     * The animated value must be a Float; the list is held by reference, so views added to it
     * later are faded too.
     */
    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        switch (this.type) {
            case 0:
                Iterator i = views.iterator();
                while (i.hasNext()) {
                    ((View) i.next()).setAlpha((Float) (animator.getAnimatedValue()));
                }
                break;
            default:
                i = views.iterator();
                while (i.hasNext()) {
                    ((TextView) i.next()).setAlpha((Float) (animator.getAnimatedValue()));
                }
                break;
        }
    }
}
