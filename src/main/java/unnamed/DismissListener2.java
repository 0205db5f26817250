/*
 * Click listener of a dialog's close or cancel button: it dismisses the dialog. The kind tells the
 * buttons apart where several dialogs share it.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DismissListener2 implements View.OnClickListener {
    public final byte kind;
    public final Dialog dialog;

    public DismissListener2(Dialog dialog, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
