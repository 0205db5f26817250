/*
 * Slides a view into place on its first draw after layout. The listener removes itself and clears
 * the activity's guidePreDrawListener so it runs only once. It then shifts the view so it first
 * appears at startOffset and animates translationY back to 0 over 160 ms with deceleration. When
 * animateDetail is set, previewName also fades to full alpha over the same 160 ms.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import app.nucleo.ui.VivoActivity;

public final class PreDrawSlideAnimator implements ViewTreeObserver.OnPreDrawListener {
    public final float startOffset;
    public final boolean animateDetail;
    public final View view;
    public final VivoActivity activity;

    public PreDrawSlideAnimator(View view, VivoActivity vivoActivity, float startOffset, boolean animateDetail) {
        this.view = view;
        this.activity = vivoActivity;
        this.startOffset = startOffset;
        this.animateDetail = animateDetail;
    }

    @Override
    public final boolean onPreDraw() {
        View view = this.view;
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.activity.guidePreDrawListener = null;
        float top = view.getTop();
        // Example: startOffset 300 and top 120 give a translation of 180, so the view is drawn at
        // y 300 and then slides up to 120.
        view.setTranslationY(this.startOffset - top);
        view.animate().translationY(0.0f).setDuration(160L).setInterpolator(new DecelerateInterpolator()).start();
        if (this.animateDetail) {
            View nameView = this.activity.previewName;
            if (nameView != null) {
                nameView.animate().alpha(1.0f).setDuration(160L).start();
            } else {
                AppUtils.throwUninitialized("previaNombre");
                throw null;
            }
        }
        // Returning true lets the current frame draw, with the new translation already applied.
        return true;
    }
}
