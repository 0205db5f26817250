/*
 * Registered as a pre-draw hook on a ListaTv, it adjusts the scroll before each frame when
 * filasEnteras is set and the list is shown, has children and is idle. It first scrolls the
 * focused child fully into view at the bottom, then handles a top row that is cut off.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import app.nucleo.ui.ListaTv;

/** Ajusta el desplazamiento para que ni la fila con foco ni la de arriba queden cortadas. */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ListaTv list;

    public PreDrawListener(ListaTv list) {
        super();
        this.list = list;
    }

    @Override
    public final boolean onPreDraw() {
        ListaTv listaTv = list;
        if (listaTv.filasEnteras) {
            if (listaTv.getChildCount() != 0) {
                if (listaTv.isShown()) {
                    // A scroll state of 0 means idle, so a running scroll or fling is not
                    // disturbed.
                    if (listaTv.getScrollState() == 0) {
                        View view;
                        View focusedView = listaTv.getFocusedChild();
                        if (focusedView != null && focusedView.getBottom() > listaTv.getHeight() && listaTv.canScrollVertically(1)) {
                            // For example, a focused child with bottom 540 in a list 500 high
                            // scrolls down by 40.
                            int scrollAmount = focusedView.getBottom() - listaTv.getHeight();
                            listaTv.scrollBy(0, scrollAmount);
                        }
                        if ((view = listaTv.findTopVisibleView()) != null && view.getTop() < 0) {
                            // If the partly hidden top row and the focused child cannot both fit,
                            // the list scrolls by the row's bottom to move the row out of view.
                            // Otherwise it scrolls by the row's negative top to show the row
                            // fully.
                            if (focusedView != null && focusedView.getBottom() - view.getTop() > listaTv.getHeight()) {
                                if (listaTv.canScrollVertically(1)) {
                                    listaTv.scrollBy(0, view.getBottom());
                                }
                            } else {
                                listaTv.scrollBy(0, view.getTop());
                            }
                        }
                    }
                }
            }
        }
        // Returning true lets the current frame draw.
        return true;
    }
}
