/*
 * Linear layout manager that, when a child asks to be scrolled into view, first lets a ListaTv
 * parent handle it through mostrarHijo and uses the default scrolling only if that returns false.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Manager propio para las `ListaTv`: cuando un hijo pide quedar visible, la
 * lista decide primero cómo mostrarlo; si no lo resuelve, se usa el
 * comportamiento normal de `LinearLayoutManager`.
 */
public final class ListaConVentana extends LinearLayoutManager {

    public ListaConVentana(Context context, int orientacion) {
        super(context, orientacion, false);
    }

    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView padre, View hijo, Rect rectPadre,
            boolean inmediato, boolean forzado) {
        ListaTv lista = padre instanceof ListaTv ? (ListaTv) padre : null;
        // Returning true tells RecyclerView the request was handled, so no default scroll follows.
        if (lista != null && lista.mostrarHijo(hijo, inmediato)) return true;
        return super.requestChildRectangleOnScreen(padre, hijo, rectPadre, inmediato, forzado);
    }
}
