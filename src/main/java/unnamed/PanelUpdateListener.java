/*
 * One frame of the TV series sheet's slide: hands the animation's progress to
 * SerieTvPresenter.applyPanelProgress with the start and end positions and the views that fade.
 */
package unnamed;

import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public final class PanelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SerieTvPresenter presenter;
    public final float fromY;
    public final float toY;
    public final List hiding;
    public final List showing;
    public final ArrayList hidingAlphas;
    public final ArrayList showingAlphas;

    public PanelUpdateListener(SerieTvPresenter presenter, float fromY, float toY, List hiding, List showing,
            ArrayList hidingAlphas, ArrayList showingAlphas) {
        this.presenter = presenter;
        this.fromY = fromY;
        this.toY = toY;
        this.hiding = hiding;
        this.showing = showing;
        this.hidingAlphas = hidingAlphas;
        this.showingAlphas = showingAlphas;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        SerieTvPresenter.applyPanelProgress(presenter, fromY, toY, hiding, showing, hidingAlphas, showingAlphas,
                animation.getAnimatedFraction());
    }
}
