/*
 * The add-list screen's listeners. Kind 0 follows the on-screen keyboard: each change of the typed
 * text redraws the field. Kind 1 receives a list sent from the phone (on the pairing server's
 * thread) and hands it to the screen on the main thread.
 */
package unnamed;

import app.nucleo.ui.AgregarListaActivity;

public final class ConfigCallback {
    public final AgregarListaActivity activity;
    public final byte kind;

    public ConfigCallback(AgregarListaActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void onQueryChanged(String text) {
        this.activity.actualizarCampo();
    }

    public final void onConfig(SourceConfig config) {
        this.activity.runOnUiThread(new TaskRunnable(this.activity, config, (byte) 2));
    }
}
