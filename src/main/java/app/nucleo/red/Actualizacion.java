/*
 * The app's self-update pieces that Android starts on its own: EsperaFondo, the job that installs
 * a pending update while the app is in the background, and ResultadoInstalacion, which receives
 * the package installer's result.
 */
package app.nucleo.red;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;

import unnamed.ArrayIterator;
import unnamed.AvisoInfo;
import unnamed.Coroutines;
import unnamed.DeferredTaskRunnable;
import unnamed.TaskContinuation;
import unnamed.TriggerList;
import unnamed.UpdateManager;
import unnamed.UpdateTrigger;

public final class Actualizacion {
    private Actualizacion() {
    }

    /*
     * A JobService that, when the system starts the job, tries to install the update held in
     * UpdateManager.pending. It returns early when nothing is pending, an install is already running,
     * or background work is paused. If fewer than 20 s have passed since UpdateManager.lastAttempt, it
     * schedules a retry for the remaining time. Otherwise it starts the install in UpdateManager.scope
     * and keeps the job open.
     */
    /** Intenta en segundo plano la instalación pendiente, con 20 s mínimo
     *  desde el último intento. */
    public static final class EsperaFondo extends JobService {
        @Override
        public final boolean onStartJob(JobParameters params) {
            // Built from the job parameters on every start, but only passed on when the coroutine
            // is launched.
            DeferredTaskRunnable alTerminar = new DeferredTaskRunnable(this, params, (byte) 1);
            AvisoInfo pend = (AvisoInfo) UpdateManager.pendingUpdate.getValue();
            if (pend == null || UpdateManager.installing.get() || UpdateManager.backgroundPaused) return false;
            // Example: lastAttempt 100000 and now 112000 give hace = 12000 and falta = 8000, so a
            // retry is scheduled in 8000 and the job ends. At now 125000, falta is -5000 and the
            // install starts.
            long hace = ((Number) UpdateManager.now.ejecutar()).longValue() - UpdateManager.lastAttemptMillis;
            long falta = 20000L - hace;
            if (falta > 0L) {
                UpdateManager.scheduleWait(falta);
                return false;
            }
            Coroutines.launch(UpdateManager.scope, null,
                    new TaskContinuation(pend, alTerminar, null, (byte) 1), 3);
            return true;   // el trabajo sigue en la corrutina
        }

        @Override
        public final boolean onStopJob(JobParameters params) {
            // Returning false tells the scheduler not to reschedule the job after it is stopped.
            return false;
        }
    }

    /*
     * Receives PackageInstaller status broadcasts and turns each failure into a reason string for
     * UpdateManager.onSilentInstallFailed, together with the "codigo" extra and the UpdateTrigger
     * named by "momento". A success ends at once. A session that asks the user to confirm is
     * abandoned, and its id is saved in the "actualizacion" preferences. A later ABORTED status for
     * that same saved id clears the mark and is not reported. All other statuses, including the
     * confirmation request itself, are reported.
     */
    /** Resultado de PackageInstaller. El éxito se ignora; el resto se reporta
     *  a UpdateManager con su motivo. */
    public static final class ResultadoInstalacion extends BroadcastReceiver {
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
}
