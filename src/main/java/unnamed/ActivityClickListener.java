/*
 * Opens the activity's menu for one list entry when a view is clicked.
 */
package unnamed;

import android.view.View;

import app.nucleo.celular.SusListasCelularActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final byte kind;
    public final SusListasCelularActivity activity;
    public final ListEntry likeItem;

    public ActivityClickListener(SusListasCelularActivity activity, ListEntry likeItem, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.likeItem = likeItem;
    }

    @Override
    public final void onClick(View view) {
        // Both kinds do the same thing: they open the menu keyed by the entry id. The kind byte
        // lets one listener class serve more than one call site.
        switch (this.kind) {
            case 0: {
                SusListasCelularActivity activity = this.activity;
                activity.mostrarMenu(this.likeItem.id);
                return;
            }
            default: {
                SusListasCelularActivity activity0 = this.activity;
                activity0.mostrarMenu(this.likeItem.id);
            }
        }
    }
}
