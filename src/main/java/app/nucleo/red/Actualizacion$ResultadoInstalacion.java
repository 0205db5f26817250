/*
 * Receives PackageInstaller status broadcasts and turns each failure into a reason string for
 * UpdateManager.onSilentInstallFailed, together with the "codigo" extra and the UpdateTrigger
 * named by "momento". A success ends at once. A session that asks the user to confirm is
 * abandoned, and its id is saved in the "actualizacion" preferences. A later ABORTED status for
 * that same saved id clears the mark and is not reported. All other statuses, including the
 * confirmation request itself, are reported.
 */
package app.nucleo.red;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;

import unnamed.ArrayIterator;
import unnamed.TriggerList;
import unnamed.UpdateManager;
import unnamed.UpdateTrigger;

/** Resultado de PackageInstaller. El éxito se ignora; el resto se reporta
 *  a UpdateManager con su motivo. */
public final class Actualizacion$ResultadoInstalacion extends BroadcastReceiver {
        @Override
        public final void onReceive(Context ctx, Intent intent) {
            // An intent without a status counts as STATUS_FAILURE, so it is reported as "fallo".
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            if (status == PackageInstaller.STATUS_SUCCESS) return;
            // -1 means there is no session id, and every step that uses the id requires it to be 0
            // or more.
            int idSesion = intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1);
            SharedPreferences sp = ctx.getSharedPreferences("actualizacion", 0);
            // Aborto de una sesión que ya se abandonó aquí: limpiar la marca y salir.
            if (status == PackageInstaller.STATUS_FAILURE_ABORTED && idSesion >= 0
                    && sp.getInt("sola_abandonada", -1) == idSesion) {
                // The mark is cleared once it is used, so a later abort with the same id would be
                // reported.
                sp.edit().remove("sola_abandonada").apply();
                return;
            }
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION && idSesion >= 0) {
                sp.edit().putInt("sola_abandonada", idSesion).commit();   // sync: el receptor puede morir enseguida
                PackageInstaller instalador = ctx.getPackageManager().getPackageInstaller();
                try {
                    // A failure to abandon the session is ignored, and the status is still
                    // reported below.
                    instalador.abandonSession(idSesion);
                } catch (Exception ignored) { }
            }
            int codigo = intent.getIntExtra("codigo", 0);
            // "momento" may be missing. equals(null) is false, so no trigger matches and FONDO is
            // used.
            String momento = intent.getStringExtra("momento");
            TriggerList entradas = UpdateTrigger.entradas;
            // Linear search of UpdateTrigger.entradas for the first entry whose clave equals
            // momento.
            ArrayIterator it = new ArrayIterator(entradas, (byte) 0);
            UpdateTrigger trigger = null;
            while (it.hasNext()) {
                UpdateTrigger t = (UpdateTrigger) it.next();
                if (t.clave.equals(momento)) { trigger = t; break; }
            }
            UpdateTrigger v = trigger != null ? trigger : UpdateTrigger.FONDO;
            String ruta;
            // Any status not listed, including plain STATUS_FAILURE, is reported as "fallo".
            switch (status) {
                case PackageInstaller.STATUS_PENDING_USER_ACTION:
                    ruta = "pide_confirmacion"; break;
                case PackageInstaller.STATUS_FAILURE_ABORTED:
                    ruta = "abortada"; break;
                case PackageInstaller.STATUS_FAILURE_BLOCKED:
                    ruta = "bloqueada"; break;
                case PackageInstaller.STATUS_FAILURE_CONFLICT:
                    ruta = "conflicto"; break;
                case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                    ruta = "incompatible"; break;
                case PackageInstaller.STATUS_FAILURE_INVALID:
                    ruta = "invalida"; break;
                case PackageInstaller.STATUS_FAILURE_STORAGE:
                    ruta = "almacenamiento"; break;
                default:
                    ruta = "fallo";
            }
            UpdateManager.onSilentInstallFailed(codigo, v, ruta, intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
        }
    }
