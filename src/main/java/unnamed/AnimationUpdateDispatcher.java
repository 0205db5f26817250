/*
 * Single animator update listener shared by many screens. kind selects how target is cast and
 * which property the current animated value drives. The target passed to the constructor must
 * therefore match its kind, or the cast throws a ClassCastException on the first frame. Each case
 * reads the value once per frame and then redraws or relays out its target. Any kind outside 0 to
 * 11 falls through to the ZonaSerie case.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import app.nucleo.ui.GuiaActivity;
import app.nucleo.ui.InicioActivity;
import app.nucleo.ui.RuedaCarga;
import app.nucleo.ui.ScrollSecciones;
import app.nucleo.ui.TiraPosteres;
import app.nucleo.ui.VivoActivity;
import app.nucleo.ui.ZonaSerie;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final Object target;

    public AnimationUpdateDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 0:
                ObjectTransformer intTarget = (ObjectTransformer) this.target;
                intTarget.apply((Integer) AnimatorValues.f(animator));
                return;
            case 1:
                // Scrim and progress move in opposite directions: a value of 0.3 sets scrim alpha
                // 0.7 and progress 0.3.
                BaseDialog dialog = (BaseDialog) this.target;
                float scrimAlpha = ((Float) AnimatorValues.f(animator)).floatValue();
                dialog.setScrimAlpha(1.0f - scrimAlpha);
                dialog.setProgress(scrimAlpha);
                return;
            case 2:
                ProgressView progressView = (ProgressView) this.target;
                // Reads getAnimatedValue directly, so a non-Float value fails the cast, and
                // invalidates only progressView.bounds rather than the whole view.
                progressView.progressValue = ((Float) animator.getAnimatedValue()).floatValue();
                progressView.invalidate(progressView.bounds);
                return;
            case 3:
                ProgressReporter reporterActivity = (ProgressReporter) this.target;
                reporterActivity.report(((Float) AnimatorValues.f(animator)).floatValue());
                return;
            case 4:
                GuiaActivity guiaActivity = (GuiaActivity) this.target;
                int defaultFlag = GuiaActivity.DEFAULT_FLAG;
                guiaActivity.pendingOffset = ((Float) AnimatorValues.f(animator)).floatValue();
                guiaActivity.refrescarFila(guiaActivity.filaSeleccionada);
                return;
            case 5:
                DialogHolder dialogHolder = (DialogHolder) this.target;
                float holderProgress = ((Float) AnimatorValues.f(animator)).floatValue();
                // Same inverse pairing as kind 1, except that progress is applied before the scrim
                // alpha.
                dialogHolder.setProgress(holderProgress);
                dialogHolder.setScrimAlpha(1.0f - holderProgress);
                return;
            case 6:
                InicioActivity inicioActivity = (InicioActivity) this.target;
                int[] cardViewIds = InicioActivity.cardViewIds;
                HomeRowsBinder filas = inicioActivity.filas;
                // A null filas goes to AppUtils.throwUninitialized; the following throw null
                // ensures the branch can never fall through and use filas, even if that call
                // returns.
                if (filas == null) {
                    AppUtils.throwUninitialized("filas");
                    throw null;
                } else {
                    Object animatedValue = animator.getAnimatedValue();
                    filas.applyAlpha(((Float) animatedValue).floatValue());
                    return;
                }
            case 7:
                FractionView fractionView = (FractionView) this.target;
                fractionView.fraction = ((Float) AnimatorValues.f(animator)).floatValue();
                fractionView.invalidate();
                return;
            case 8:
                RuedaCarga ruedaCarga = (RuedaCarga) this.target;
                ruedaCarga.startAngle = ((Float) AnimatorValues.f(animator)).floatValue();
                ruedaCarga.invalidate();
                return;
            case 9:
                ScrollSecciones scrollSecciones = (ScrollSecciones) this.target;
                // Scrolls vertically only, keeping x at 0, to the integer animated value.
                scrollSecciones.scrollTo(0, ((Integer) AnimatorValues.f(animator)).intValue());
                return;
            case 10:
                TiraPosteres tiraPosteres = (TiraPosteres) this.target;
                int state = TiraPosteres.STATE_IDLE;
                float releaseOffset = tiraPosteres.releaseOffset;
                // Uses the animated fraction rather than the value to shrink the offset from
                // releaseOffset toward 0: with releaseOffset 200 and fraction 0.25 the applied
                // offset is 150.
                tiraPosteres.applyOffset((1.0f - animator.getAnimatedFraction()) * releaseOffset);
                return;
            case 11:
                VivoActivity vivoActivity = (VivoActivity) this.target;
                int defaultIndex = VivoActivity.DEFAULT_INDEX2;
                // The channel list fades in as the skeleton fades out, and their alphas always sum
                // to 1. A null list aborts before any alpha is set, while a null skeleton aborts
                // only after the list's alpha has changed.
                float listAlpha = ((Float) AnimatorValues.f(animator)).floatValue();
                View listView = vivoActivity.channelsList;
                if (listView == null) {
                    AppUtils.throwUninitialized("lista");
                    throw null;
                }
                listView.setAlpha(listAlpha);
                View skeletonList = vivoActivity.channelsSkeleton;
                if (skeletonList == null) {
                    AppUtils.throwUninitialized("esqueletoCanales");
                    throw null;
                }
                skeletonList.setAlpha(1.0f - listAlpha);
                return;
            default:
                ZonaSerie zonaSerie = (ZonaSerie) this.target;
                PathInterpolator interpolator = ZonaSerie.INTERPOLATOR;
                // The offset is stored first so that updateLayout sees this frame's value.
                zonaSerie.scrollOffset = ((Integer) AnimatorValues.f(animator)).intValue();
                zonaSerie.updateLayout();
                return;
        }
    }

}
