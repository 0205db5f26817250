/*
 * Task that runs one of two actions for SusListasCelularActivity, chosen by kind, and always
 * returns UnitValue.INSTANCE. Kind 0 starts the add-list screen. Any other kind replaces the
 * activity's pending dialog with a CardDialog showing the current server code and label. Until
 * both exist, it shows a connecting message instead.
 */
package unnamed;

import app.nucleo.celular.SusListasCelularActivity;
import app.nucleo.ui.AgregarListaActivity;

import com.xenoplayer.tv.R;

import java.util.Set;

public final class CelularDialogAction implements Task {

    public final byte kind;
    public final SusListasCelularActivity activity;

    public CelularDialogAction(SusListasCelularActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object run() {
        UnitValue unitValue = UnitValue.INSTANCE;
        SusListasCelularActivity activity2 = this.activity;
        switch (this.kind) {
            case 0:
                Set set2 = AgregarListaActivity.teclasIgnoradas;
                activity2.startActivity(SharedHelpers.buildAddListIntent(activity2, false));
                return unitValue;
            default:
                BaseDialog baseDialog = activity2.dialogoPendiente;
                // A dialog still open from an earlier run is dismissed first, since
                // dialogoPendiente is about to be overwritten.
                if (baseDialog != null) baseDialog.dismiss();
                ServerSync serverSync = ServerSync.INSTANCE;
                String code = ServerSync.getCurrentCode();
                String label = ServerSync.getCurrentLabel();
                CardDialog dialog = new CardDialog(activity2);
                String string = activity2.getString(R.string.lic_datos_titulo);
                string.getClass();
                dialog.title = string;
                // Fields are set directly, so bindTexts() is called to redraw only when the card
                // already exists.
                if (dialog.card != null) {
                    dialog.bindTexts();
                }
                // If either code or label is missing, the body shows the connecting text and the
                // send-data button below is not added.
                if (code == null || label == null) {
                    dialog.text = activity2.getString(R.string.conectando);
                    if (dialog.card != null) {
                        dialog.bindTexts();
                    }
                } else {
                    TaskParams task = new TaskParams(activity2, code, label, (byte) 6);
                    ActionCallback callback = new ActionCallback(task, (byte) 14);
                    // run now if the dialog is already built, otherwise queue until it is
                    if (dialog.card != null) {
                        callback.apply2(dialog);
                    } else {
                        dialog.pendingItems.add(callback);
                    }
                }
                String string2 = activity2.getString(R.string.cerrar);
                string2.getClass();
                CardDialog.addText(dialog, string2, null, 6);
                if (code != null && label != null) {
                    // The send button's task gets the message that SecureStore.formatCopyMessage
                    // builds from the same code and label.
                    String formatCopyMessage = SecureStore.formatCopyMessage(activity2, code, label);
                    String string3 = activity2.getString(R.string.cel_mandar_datos);
                    string3.getClass();
                    CardDialog.addText(dialog, string3, new ListActionTask(activity2, formatCopyMessage, (byte) 2), 2);
                }
                // The dismiss listener gets both the activity and the dialog. The dialog is stored
                // in dialogoPendiente before show() so the next run can dismiss it.
                dialog.setOnDismissListener(new DismissListener(activity2, dialog, (byte) 1));
                activity2.dialogoPendiente = dialog;
                dialog.show();
                return unitValue;
        }
    }
}
