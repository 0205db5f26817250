/*
 * A row of an options dialog: a click hands the row's index to the dialog's callback. An inline
 * dialog (a plain choice) closes first; the others (the mandatory update) stay open.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final boolean inline;
    public final Dialog dialog;
    public final ObjectTransformer callback;
    public final int index;

    public OptionClickListener(boolean inline, Dialog dialog, ObjectTransformer callback, int index) {
        this.inline = inline;
        this.dialog = dialog;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        if (this.inline) {
            this.dialog.dismiss();
        }
        this.callback.apply2(Integer.valueOf(this.index));
    }
}
