/*
 * Closes a dialog when its close button (or text) is clicked; kind 1 dismisses it, any other
 * kind cancels it.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogCloser implements Consumer, View.OnClickListener {
    public final Dialog dialog;
    public final byte kind;

    public DialogCloser(Dialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    public final void close() {
        if (this.kind == 1) {
            this.dialog.dismiss();
        } else {
            this.dialog.cancel();
        }
    }

    @Override
    public final void onClick(View view) {
        close();
    }

    @Override
    public final void accept(Object value) {
        close();
    }
}
