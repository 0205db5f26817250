/*
 * Keeps the focused row of a vertical grid at a fixed height on screen. The overridden
 * requestChildRectangleOnScreen acts only inside a ListaTv with lineaDeFoco set. It works out where
 * the child's top should sit, then shifts the list by the difference, either animated or at once,
 * and stores each measured row height in the ListaTv's rowHeight.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fuerza la «línea de foco» (ver [ListaTv.lineaDeFoco]) para una grilla vertical: la fila con el
 * foco cae a una altura fija. La primera fila queda pegada arriba; las demás a un tercio del alto
 * de fila, nunca por encima del degradé superior.
 */
public final class GrillaLineaDeFoco extends GridLayoutManager {
    public GrillaLineaDeFoco(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        ListaTv rv = parent instanceof ListaTv ? (ListaTv) parent : null;
        if (rv == null) {
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }

        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        GridLayoutManager rv2 = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
        if (!rv.lineaDeFoco || rv2 == null || rv2.getOrientation() != 1 || child.getParent() != rv) {
            // Any of these cases falls back to the default behaviour of super.
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }

        // Animation is used only for a non-immediate request while no key is repeating; otherwise
        // the shift is applied at once with scrollBy.
        boolean recorre = !immediate && !rv.keyRepeating;
        int indice = rv.getChildAdapterPosition(child);
        int desplazamiento;
        if (indice != RecyclerView.NO_POSITION) {
            int alto = rv2.getDecoratedBottom(child) - rv2.getDecoratedTop(child);
            // A zero-height child leaves the last recorded rowHeight in place.
            if (alto > 0) {
                rv.rowHeight = alto;
            }
            // Example: rowHeight 180, padding 20 and degradeArriba 30 give max(60, 50) = 60, so a
            // child whose top is at 300 produces a shift of 240.
            int tope = indice / rv2.getSpanCount() == 0
                    ? rv.getPaddingTop()
                    : Math.max(rv.rowHeight / 3, rv.getPaddingTop() + rv.degradeArriba);
            desplazamiento = rv2.getDecoratedTop(child) - tope;
        } else {
            desplazamiento = 0;
        }

        // Nada que mover, o la lista ya no puede correrse en ese sentido.
        if (desplazamiento == 0
                || desplazamiento > 0 && !rv.canScrollVertically(1)
                || desplazamiento < 0 && !rv.canScrollVertically(-1)) {
            // Every path from here on returns true, even when nothing moves.
            return true;
        }
        if (recorre) {
            rv.smoothScrollBy(0, desplazamiento, new DecelerateInterpolator(), 150);
            return true;
        }
        rv.stopScroll();
        rv.scrollBy(0, desplazamiento);
        return true;
    }
}
