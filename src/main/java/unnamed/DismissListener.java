/*
 * Forgets a dialog when it closes, so a screen never holds a closed dialog. Kind 1: the phone
 * lists screen's pending card. Kind 2: the home screen's lists sheet (the screen is the dialog's
 * context).
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import app.nucleo.celular.SusListasCelularActivity;
import app.nucleo.ui.InicioActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Object owner;
    public final Dialog dialog;
    public final int kind;

    public DismissListener(Dialog dialog, int kind) {
        this.owner = null;
        this.dialog = dialog;
        this.kind = kind;
    }

    public DismissListener(SusListasCelularActivity activity, CardDialog dialog, byte kind) {
        this.owner = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.kind == 1) {
            SusListasCelularActivity activity = (SusListasCelularActivity) this.owner;
            if (activity.dialogoPendiente == this.dialog) {
                activity.dialogoPendiente = null;
            }
            return;
        }
        Context context = this.dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof InicioActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof InicioActivity) {
            InicioActivity activity = (InicioActivity) context;
            if (activity.dialogoAvisos == this.dialog) {
                activity.dialogoAvisos = null;
            }
        }
    }
}
