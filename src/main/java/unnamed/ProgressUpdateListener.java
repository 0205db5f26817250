/*
 * Drives a BaseDialog from one animator, where the same animated value sets progress and fades the
 * scrim from start toward 0.
 */
package unnamed;

import android.animation.ValueAnimator;

/* Actualiza el progreso y la opacidad del fondo en cada fotograma de la animación. */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseDialog view;

    public final float start;

    public final float end;

    public ProgressUpdateListener(BaseDialog view, float start, float end) {
        this.view = view;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float gameTime = (Float) AnimatorValues.f(animation);
        final BaseDialog view = this.view;
        view.setProgress(gameTime);
        float scrimAlpha = this.start * (1.0f - gameTime);
        // Dividing by 1 - end rescales the alpha, and the 0.01 floor keeps the divisor positive
        // when end is 1 or more; e.g. start 0.6, end 0.5 and value 0.5 give 0.3 / 0.5 = 0.6.
        float max = Math.max(0.01f, 1.0f - end);
        view.setScrimAlpha(scrimAlpha / max);
    }

}
