/*
 * The fade of a list's scroll indicator: animationState is 0 hidden, 1 fading in, 2 shown and
 * 3 fading out; showHideAnimator runs the opacity and reports its end to a
 * VisibilityAnimatorListener2, and setState records the indicator's state and redraws the view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeAnimator {
    public final View view;
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    public final ValueAnimator animator = this.showHideAnimator;
    public int animationState;
    public int state;

    public FadeAnimator(View view) {
        this.view = view;
        this.showHideAnimator.addListener(new VisibilityAnimatorListener2(this));
    }

    public final void setState(int state) {
        this.state = state;
        this.view.invalidate();
    }
}
