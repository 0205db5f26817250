/*
 * Scroll container that remembers the height of its last measure and, when that height changes,
 * marks its only child for a new layout before measuring. forceLayout makes the child be measured
 * again even when its own measure spec would otherwise let it skip.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/// Scroll de una ficha que recuerda el alto con el que se la midió (`getAltoDado`); cuando ese
/// alto cambia, obliga a su hijo a volver a hacer el layout.
public final class ScrollFicha extends ScrollView {

    /// El último alto con que fue medida la vista.
    public int lastHeight;

    public ScrollFicha(Context context) {
        this(context, null);
    }

    public ScrollFicha(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /// El alto dado de la última medida — `0` hasta la primera.
    public final int getAltoDado() {
        return lastHeight;
    }

    @Override public final void onMeasure(int widthSpec, int heightSpec) {
        /// Antes de `super`: así el hijo ya llega marcado para medirse de nuevo.
        int alto = MeasureSpec.getSize(heightSpec);
        // Compares only the size of the spec, whatever its mode; since lastHeight starts at 0, a
        // first spec of size 0 does not count as a change.
        if (alto != lastHeight) {
            lastHeight = alto;
            View content = getChildAt(0);
            // Must run before super.onMeasure so the child is already flagged when the ScrollView
            // measures it.
            if (content != null) content.forceLayout();
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
