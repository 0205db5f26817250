/*
 * Drives a BaseDialog's show or hide animation: each frame sets the content progress to the
 * animated value and moves the scrim alpha with it. Hiding starts from the alpha and progress the
 * dialog had and reaches alpha 0 at progress 1; showing (started at progress 1) reaches alpha 1
 * at progress 0.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DismissUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseDialog dialog;
    public final float startAlpha;
    public final float startProgress;

    public DismissUpdateListener(BaseDialog dialog, float startAlpha, float startProgress) {
        this.dialog = dialog;
        this.startAlpha = startAlpha;
        this.startProgress = startProgress;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = ((Float) animation.getAnimatedValue()).floatValue();
        this.dialog.setProgress(progress);
        float alpha;
        if (this.startProgress >= 1f) {
            alpha = 1f - progress;
        } else {
            alpha = this.startAlpha * (1f - progress) / (1f - this.startProgress);
        }
        this.dialog.setScrimAlpha(alpha);
    }
}
