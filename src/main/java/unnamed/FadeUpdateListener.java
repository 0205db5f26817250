/*
 * Animator update listener whose kind byte selects which pair of objects, stored untyped in first
 * and second, receives each frame's animated value. Float kinds run a crossfade in which views
 * take the value as alpha and a paired element takes its complement scaled to 0–255. Kind 1
 * animates a width instead. The casts in each case must match the constructor arguments or an
 * update throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.nucleo.ui.ReproductorActivity;
import app.nucleo.ui.VodActivity;

import java.util.Iterator;
import java.util.List;

public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final Object first;
    public final Object second;

    public FadeUpdateListener(Object param1, Object param2, byte kind) {
        this.kind = kind;
        this.first = param1;
        this.second = param2;
    }

    /** Kind 4: a ViewStateAnimator's fade-in, which gives its views the animated alpha. */
    public FadeUpdateListener(ViewStateAnimator owner, boolean reduceMotion) {
        this(owner, Boolean.valueOf(reduceMotion), (byte) 4);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            // Kind 0 expects a List of views and a ProgramInfoView, and the animator must produce
            // Float values.
            case 0: {
                List views = (List) this.first;
                ProgramInfoView panel = (ProgramInfoView) this.second;
                Object updatedAnim = HashUtils.animatedValue(animation);

                float newAlpha = ((Float) updatedAnim).floatValue();
                Iterator it = views.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    View view = (View) it.next();
                    view.setAlpha(newAlpha);
                }
                // Complement as an int alpha: 0.25 gives 0.75 * 255 = 191.25, truncated to 191, so
                // the panel becomes more opaque as the views fade out.
                panel.visibilityAnimator.setAlpha((int) ((1.0f - newAlpha) * ((float) 255)));
                return;
            }
            case 1: {
                ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) this.first;
                WidthAnimator widthAnimator = (WidthAnimator) this.second;
                Object updatedAnim = HashUtils.animatedValue(animation);

                layoutParams.width = ((Integer) updatedAnim).intValue();
                // Reassigning the mutated params makes the view take the new width; changing the
                // field alone would not relayout it.
                widthAnimator.view.setLayoutParams(layoutParams);
                return;
            }
            case 2: {
                ReproductorActivity activity = (ReproductorActivity) this.first;
                ChannelOverlayView mostrarDescripcion = (ChannelOverlayView) this.second;
                Object updatedAnim = HashUtils.animatedValue(animation);

                float newAlpha = ((Float) updatedAnim).floatValue();
                // List panel and description overlay crossfade: alpha 1 leaves the overlay at
                // opacity 0, alpha 0 gives it 255.
                activity.getPanelLista().setAlpha(newAlpha);
                mostrarDescripcion.setOpacidad((int) ((1.0f - newAlpha) * ((float) 255)));
                return;
            }
            case 3: {
                List views = (List) this.first;
                GuideProgramPanel guidePanel = (GuideProgramPanel) this.second;
                Object updatedAnim = HashUtils.animatedValue(animation);

                float newAlpha = ((Float) updatedAnim).floatValue();
                Iterator it = views.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    View view = (View) it.next();
                    view.setAlpha(newAlpha);
                }
                // Same complement as kind 0, applied to the guide panel's animationGroup.
                guidePanel.animationGroup.setAlpha((int) ((1.0f - newAlpha) * ((float) 255)));
                return;
            }
            case 4: {
                float alpha = ((Float) HashUtils.animatedValue(animation)).floatValue();
                for (View view : ((ViewStateAnimator) this.first).views) {
                    view.setAlpha(alpha);
                }
                return;
            }
            default: {
                View[] views = (View[]) this.first;
                SegmentEncoder listaBtn = (SegmentEncoder) this.second;
                int posicionInicial = VodActivity.POSICION_INICIAL;
                Object updatedAnim = HashUtils.animatedValue(animation);

                float newAlpha = ((Float) updatedAnim).floatValue();
                // Exactly the first five array entries are faded; a shorter array throws
                // ArrayIndexOutOfBoundsException and extra entries are left untouched.
                for (int index = 0; index < 5; index++) {
                    View vw = views[index];
                    vw.setAlpha(newAlpha);
                }
                // The SegmentEncoder pair is optional; when present, its target and source fade in
                // as the five views fade out, and its state, if non-null, gets the same complement
                // as an int from 0 to 255.
                if (listaBtn != null) {
                    float alphaDiff = 1.0f - newAlpha;
                    ((View) listaBtn.target).setAlpha(alphaDiff);
                    ((SkeletonGridView) listaBtn.source).setAlpha(alphaDiff);
                    AnimationChain controller = (AnimationChain) listaBtn.state;
                    if (controller != null) {
                        controller.setAlpha((int) (alphaDiff * ((float) 255)));
                    }
                }
                return;
            }
        }
    }
}
