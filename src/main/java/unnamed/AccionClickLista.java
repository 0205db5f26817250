/*
 * Handles a click according to accion: 0 starts the activity built by SharedHelpers.buildAddListIntent
 * with false, and any other value calls owner.handleClick.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class AccionClickLista implements View.OnClickListener {
    public final byte accion;
    public final ListControls owner;

    public AccionClickLista(ListControls owner, byte accion) {
        this.accion = accion;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (accion) {
            case 0: {
                Context context = owner.context;
                context.startActivity(SharedHelpers.buildAddListIntent(context, false));
                return;
            }
            default:
                owner.handleClick();
                return;
        }
    }

}
