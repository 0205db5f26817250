/*
 * A one-shot pre-draw listener that unregisters itself, lifts the home screen's focus pause and
 * takes the pending view. It scrolls to that view only if it is still attached and visible. The
 * scroll target is the view's top in the content minus the row margin, or 0.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import app.nucleo.ui.InicioActivity;

import com.xenoplayer.tv.R;

/**
 * Tras el siguiente dibujado desplaza el contenido de inicio para que la vista pendiente quede
 * visible; si ya cabe entera dentro de las filas, vuelve arriba del todo.
 */
public final class ScrollAlFocoPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final InicioActivity activity;

    public ScrollAlFocoPreDraw(InicioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        InicioActivity viewmodel = activity;
        ScrollView contenido = viewmodel.columnaContenido;
        if (contenido == null) {
            // Throws when the content view was never set; the throw null after it is never
            // reached.
            AppUtils.throwUninitialized("contenido");
            throw null;
        }
        // Removed first, so it runs once per registration even if a later step throws.
        contenido.getViewTreeObserver().removeOnPreDrawListener(this);
        viewmodel.pausaFoco = false;
        View vista = viewmodel.vistaPendiente;
        if (vista != null) {
            viewmodel.vistaPendiente = null;
            // The pending view has already been cleared, so a detached or hidden view is simply
            // dropped.
            if (vista.getParent() != null && vista.getVisibility() == View.VISIBLE) {
                HomeRowsBinder rows = viewmodel.filas;
                if (rows == null) {
                    AppUtils.throwUninitialized("filas");
                    throw null;
                }
                int visible =
                        contenido.getHeight()
                                - contenido.getPaddingBottom();
                int destino;
                if (rows.rowsInMockup) {
                    int topOfRows =
                            rows.container.getTop();
                    // Example: rows at top 200 and a view bottom of 500 with 20 padding give 680,
                    // which fits in a visible height of 720, so the target is 0.
                    if (topOfRows + vista.getBottom() - vista.getPaddingBottom() <= visible) {
                        destino = 0;
                    } else {
                        destino = vistaTop(rows.container, vista);
                    }
                } else {
                    destino = vistaTop(rows.container, vista);
                }
                contenido.smoothScrollTo(0, destino);
            }
        }
        // Returning true lets the current frame draw.
        return true;
    }

    /** Posición de la vista en el contenido menos el margen de la fila, sin bajar de 0. */
    private int vistaTop(View contenedor, View vista) {
        int enEje =
                contenedor.getTop()
                        + vista.getTop()
                        - contenedor.getResources().getDimensionPixelSize(R.dimen.inicio_fila_abajo);
        // Negative offsets, where the row margin exceeds the position, are raised to 0.
        return enEje < 0 ? 0 : enEje;
    }

}
