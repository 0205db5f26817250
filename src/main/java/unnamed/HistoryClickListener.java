/*
 * A server typed before, offered beside the address field: choosing it puts it in the field.
 */
package unnamed;

import app.nucleo.ui.AgregarListaActivity;

public final class HistoryClickListener implements Task {
    public final AgregarListaActivity activity;
    public final String value;
    public final byte kind;

    public HistoryClickListener(AgregarListaActivity activity, String value, byte kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        FocusTarget2 field = this.activity.campoActual;
        if (field != null) {
            field.setQuery(this.value);
        }
        return UnitValue.INSTANCE;
    }
}
