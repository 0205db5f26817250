/*
 * What the home screen's continue-watching row does with its entries: a click goes on with the
 * title on its detail screen (resume or next episode are offered there), and a long press offers
 * to mark it as watched, which takes it off the row.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import app.nucleo.ui.InicioActivity;

import com.xenoplayer.tv.R;

public final class SeguirPresenterHolder {
    public final InicioActivity actividad;

    public SeguirPresenterHolder(InicioActivity actividad) {
        this.actividad = actividad;
    }

    public final void seguir(ContinueEntry entrada) {
        SharedHelpers.openDetail(actividad, entrada.item);
    }

    public final void mantenido(ContinueEntry entrada, int indice, View vista) {
        ListEntry lista = AppState.currentList;
        if (lista == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(actividad, vista);
        menu.getMenu().add(R.string.episodio_marcar_visto);
        // VodLoadTask kind 4 marks the entry's title as watched in the list's database.
        menu.setOnMenuItemClickListener(item -> {
            Coroutines.launchIo(actividad.scope, null, new VodLoadTask(actividad, lista.id, entrada, null, (byte) 4), 0);
            return true;
        });
        menu.show();
    }
}
