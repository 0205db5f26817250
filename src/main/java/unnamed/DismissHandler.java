/*
 * Dismiss listener that clears an activity's reference to a dialog once it closes: kind 0 serves
 * GuiaActivity and other kinds serve SusListasCelularActivity. The DialogInterface passed to
 * onDismiss is ignored, and the dialog stored at construction is compared instead.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import app.nucleo.celular.SusListasCelularActivity;
import app.nucleo.ui.GuiaActivity;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final byte kind;
    public final BaseActivity owner;
    public final Dialog dialog;

    public DismissHandler(BaseActivity baseActivity, Dialog d, byte kind) {
        this.kind = kind;
        this.owner = baseActivity;
        this.dialog = d;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0: {
                GuiaActivity activity = (GuiaActivity) this.owner;
                Dialog optDialog = this.dialog;

                // The field is cleared only if it still points to this dialog, so a newer dialog
                // opened before this dismissal stays referenced; the row and pista refresh runs
                // either way.
                if (activity.dialogo == optDialog) {
                    activity.dialogo = null;
                }
                activity.refrescarFila(activity.filaSeleccionada);
                activity.actualizarPista();
                return;
            }
            default: {
                SusListasCelularActivity activity = (SusListasCelularActivity) this.owner;
                DialogHolder overlay = (DialogHolder) this.dialog;

                if (activity.menuOpciones == overlay) {
                    activity.menuOpciones = null;
                    activity.listaSeleccionada = null;
                }
                return;
            }
        }
    }
}
