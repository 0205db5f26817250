/*
 * A row of the home screen's list picker was chosen: the picker closes and, unless the row is
 * the list already in use, that list becomes the active one and loads.
 */
package unnamed;

import android.widget.PopupWindow;
import java.util.List;

public final class SelectionListener {
    public final ValueHolder panelAbierto;
    public final int indiceActivo;
    public final List listas;

    public SelectionListener(ValueHolder panelAbierto, int indiceActivo, List listas) {
        this.panelAbierto = panelAbierto;
        this.indiceActivo = indiceActivo;
        this.listas = listas;
    }

    public void seleccionar(int posicion) {
        cerrar(this.panelAbierto);
        if (posicion == this.indiceActivo || posicion < 0 || posicion >= this.listas.size()) {
            return;
        }
        AppState.INSTANCE.selectList(((ListEntry) this.listas.get(posicion)).id);
    }

    /** Closes the picker window kept in the holder, if it is open. */
    public static void cerrar(ValueHolder panelAbierto) {
        Object panel = panelAbierto.value;
        if (panel instanceof PopupWindow && ((PopupWindow) panel).isShowing()) {
            ((PopupWindow) panel).dismiss();
        }
    }
}
