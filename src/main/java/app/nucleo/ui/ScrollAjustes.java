/*
 * Scrolls the settings list so that a focused element's rectangle ends up centered in the visible
 * window. The delta the platform asks for is replaced by one that aims at the window's vertical
 * center and is clamped to the scrollable range of the single child.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.MathUtils;

/// El ScrollView de los Ajustes: cada vez que el foco salta a un elemento, lo deja centrado
/// verticalmente dentro de la ventana, sin pasarse de los extremos del contenido.
public final class ScrollAjustes extends ScrollView {

    public ScrollAjustes(Context context) {
        this(context, null);
    }

    public ScrollAjustes(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /// Devuelve el desplazamiento que centra `rect` en la ventana visible.
    @Override public final int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Zero means no scroll when there is no rectangle, no size yet or no child to scroll.
        if (rect == null || getHeight() == 0 || getChildCount() == 0) return 0;
        int topePaddingDelScroll = getPaddingTop();
        int altoVentana = getHeight() - getPaddingBottom() - topePaddingDelScroll;
        if (altoVentana <= 0) return 0;

        // Example: height 500 with no padding, scrollY 100 and a rectangle centered at 700 give a
        // window center of 350 and a delta of 350; with an 800 px child the target 450 is clamped
        // to the maximum of 300, so 200 is returned.
        int foco = getScrollY() + topePaddingDelScroll;
        int centroVentana = altoVentana / 2 + foco;
        int delta = rect.centerY() - centroVentana;
        int maxScroll = getChildAt(0).getHeight() - altoVentana;
        if (maxScroll < 0) maxScroll = 0;                               // El contenido entra entero: no hay nada que desplazar.
        int destino = MathUtils.clamp(getScrollY() + delta, 0, maxScroll);

        return destino - getScrollY();
    }


}
