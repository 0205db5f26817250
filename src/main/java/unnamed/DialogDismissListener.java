/*
 * Cancels the owner's pending dismissRunnable on the owner's handler when the dialog is dismissed,
 * so the runnable cannot fire after the dialog has closed.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogOwner host;

    public DialogDismissListener(DialogOwner dialogOwner) {
        this.host = dialogOwner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogOwner dialogOwner = this.host;
        dialogOwner.handler.removeCallbacks(dialogOwner.dismissRunnable);
    }
}
