/*
 * A server typed before, offered beside the address field: a click puts it in the field.
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.AgregarListaActivity;

public final class HistoryClickListener implements View.OnClickListener {
    public final AgregarListaActivity activity;
    public final String value;
    public final byte kind;

    public HistoryClickListener(AgregarListaActivity activity, String value, byte kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FocusTarget2 field = this.activity.campoActual;
        if (field != null) {
            field.setQuery(this.value);
        }
    }
}
