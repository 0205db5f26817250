/*
 * The buttons of the activation screen. 0 (Actualizar) asks the licence server again at once and
 * shows the checking state for a few seconds; 1 (Agregar lista) opens the add-list screen marked
 * as opened from activation; 2 (Ajustes) opens the system's network settings, those that
 * canResolveSettings looks for; 3 (the update notice) installs the pending update, asking for the
 * install permission first when needed.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import app.nucleo.ui.ActivacionActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final ActivacionActivity activity;
    public final byte kind;

    public ActionClickListener(ActivacionActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ActivacionActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // The checking state shows while the request is under way (5 s at most).
                activity.tiempoLimite = SystemClock.uptimeMillis() + 5000L;
                activity.esperandoPermiso = false;
                ServerSync.pedirRefresco();
                activity.actualizarVista();
                // Redrawn when the deadline passes, so the checking state ends then.
                view.postDelayed(activity::actualizarVista, 5000L);
                return;
            case 1:
                activity.startActivity(SharedHelpers.buildAddListIntent(activity, true));
                return;
            case 2:
                ConnectivityUtils.openWifiSettings(activity);
                return;
            default:
                activity.requestInstallPermission();
                return;
        }
    }
}
