/*
 * The two fixed rows under the home screen's list picker: kind 0 ("actualizar") refreshes
 * everything, kind 1 ("sus_listas") opens the lists settings. Either closes the picker first.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.InicioActivity;

public final class ListsMenuAction implements View.OnClickListener {
    public final ValueHolder panelAbierto;
    public final InicioActivity activity;
    public final byte kind;

    public ListsMenuAction(ValueHolder panelAbierto, InicioActivity activity, byte kind) {
        this.panelAbierto = panelAbierto;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SelectionListener.cerrar(this.panelAbierto);
        if (this.kind == 0) {
            this.activity.refrescar();
        } else {
            this.activity.startActivity(new Intent(this.activity, AjustesActivity.class).putExtra("seccion", "listas"));
        }
    }
}
