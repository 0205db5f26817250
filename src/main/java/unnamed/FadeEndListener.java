/*
 * Ends the fade-in of a program panel's texts (the live info panel, kind 0, the channel guide
 * panel's rows, kind 1, or the guide's program panel, kind 3): when the animator ends or is
 * cancelled the texts are left fully opaque, the placeholder skeleton under them is cleared and
 * the panel forgets the animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.List;

public final class FadeEndListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final List views;
    public final Object panel;

    public FadeEndListener(List views, Object panel, byte kind) {
        this.kind = kind;
        this.views = views;
        this.panel = panel;
    }

    public FadeEndListener(GuideProgramPanel panel, List views) {
        this.kind = 3;
        this.views = views;
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        for (Object view : views) {
            ((View) view).setAlpha(1.0F);
        }
        if (kind == 1) {
            CacheOwner owner = (CacheOwner) panel;
            if (owner.animator == animation) {
                owner.animator = null;
            }
        } else if (kind == 3) {
            GuideProgramPanel guide = (GuideProgramPanel) panel;
            guide.animationGroup.setAlpha(0);
            if (guide.animator == animation) {
                guide.animator = null;
            }
        } else {
            ProgramInfoView info = (ProgramInfoView) panel;
            info.visibilityAnimator.setAlpha(0);
            if (info.animator == animation) {
                info.animator = null;
            }
        }
    }
}
