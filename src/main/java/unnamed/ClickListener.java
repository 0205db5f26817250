/*
 * A click that runs an action: a row or button's Task (the add-list side rows 0 and 1, the home
 * cards 7, option buttons 9 to 11), or the movies screen's sort menu (24).
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.VodActivity;

public final class ClickListener implements View.OnClickListener {
    public final Object action;
    public final byte kind;

    public ClickListener(Object action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 24) {
            ((VodActivity) this.action).actualizarOrden();
            return;
        }
        Task task = (Task) this.action;
        if (task != null) {
            task.invoke();
        }
    }
}
