/*
 * Work of the add-list screen posted to the UI thread: kind 2 refreshes the phone step's address,
 * code and QR (the phone server's code changed on its own thread).
 */
package unnamed;

import app.nucleo.ui.AgregarListaActivity;

public final class AgregarListaRunnable implements Runnable {
    public final AgregarListaActivity activity;
    public final byte kind;

    public AgregarListaRunnable(AgregarListaActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.actualizarCelular();
    }
}
