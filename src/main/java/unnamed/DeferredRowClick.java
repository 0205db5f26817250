/*
 * A click on a sheet row: the sheet closes, then the row's action runs.
 */
package unnamed;

import android.view.View;

public final class DeferredRowClick implements View.OnClickListener {
    public final DialogHolder dialog;
    public final Task action;

    public DeferredRowClick(DialogHolder dialog, Task action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.action != null) {
            this.action.invoke();
        }
    }
}
