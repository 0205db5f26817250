/*
 * ScrollView whose control flag hands positioning over to code: while it is set, the top fading
 * edge is not drawn and focus changes inside the content no longer scroll the view. An optional
 * scroll animator stored in the public field is cancelled when the view leaves the window.
 */
package app.nucleo.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/// Un `ScrollView` de secciones apiladas.
///
/// Con el control activado (`setConControl(true)`) se apagan el borde superior difuminado y el
/// desplazamiento automático que se pide cuando el foco entra a un hijo: la posición la maneja
/// quien tiene el control.
public final class ScrollSecciones extends ScrollView {

    /// Animación de desplazamiento; se cancela al sacar la vista de la ventana.
    public ValueAnimator animator;

    /// `true` cuando el desplazamiento lo maneja el código y no el foco.
    public boolean controlLocked;

    public ScrollSecciones(Context context) {
        this(context, null);
    }

    public ScrollSecciones(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setConControl(boolean conControl) {
        controlLocked = conControl;
    }

    public final boolean getConControl() {
        return controlLocked;
    }

    @Override public float getTopFadingEdgeStrength() {
        // A strength of zero turns off the top fade while control is held; otherwise the default
        // behavior is kept.
        return controlLocked ? 0f : super.getTopFadingEdgeStrength();
    }

    @Override public final int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 keeps focus moves from scrolling the content, so only code that holds
        // control changes the position.
        return controlLocked ? 0 : super.computeScrollDeltaToGetChildRectOnScreen(rect);
    }

    @Override public final void onDetachedFromWindow() {
        // Cancelled before super so an animation stored here stops acting on a view that is
        // leaving the window.
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
