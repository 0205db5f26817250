/*
 * Opens the app when the device finishes starting, if the person left "Abrir al encender" on
 * (Ajustes > TV, "ajustes":"abrir_en_inicio", on by default; AppPreferences.isOpenOnStartup).
 * The manifest registers it for BOOT_COMPLETED; the first commit holds the setting but not this
 * receiver.
 */
package app.nucleo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.nucleo.ui.InicioActivity;
import unnamed.AppPreferences;

public final class AlEncender extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && AppPreferences.isOpenOnStartup()) {
            context.startActivity(new Intent(context, InicioActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
