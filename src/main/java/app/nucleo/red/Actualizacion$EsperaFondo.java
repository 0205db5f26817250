/*
 * A JobService that, when the system starts the job, tries to install the update held in
 * UpdateManager.pending. It returns early when nothing is pending, an install is already running,
 * or background work is paused. If fewer than 20 s have passed since UpdateManager.lastAttempt, it
 * schedules a retry for the remaining time. Otherwise it starts the install in UpdateManager.scope
 * and keeps the job open.
 */
package app.nucleo.red;

import android.app.job.JobParameters;
import android.app.job.JobService;

import unnamed.AvisoInfo;
import unnamed.Coroutines;
import unnamed.DeferredTaskRunnable;
import unnamed.TaskContinuation;
import unnamed.UpdateManager;

/** Intenta en segundo plano la instalación pendiente, con 20 s mínimo
 *  desde el último intento. */
public final class Actualizacion$EsperaFondo extends JobService {
        @Override
        public final boolean onStartJob(JobParameters params) {
            // Built from the job parameters on every start, but only passed on when the coroutine
            // is launched.
            DeferredTaskRunnable alTerminar = new DeferredTaskRunnable(this, params, (byte) 1);
            AvisoInfo pend = (AvisoInfo) UpdateManager.pending.getValue();
            if (pend == null || UpdateManager.isInstalling || UpdateManager.backgroundPaused) return false;
            // Example: lastAttempt 100000 and now 112000 give hace = 12000 and falta = 8000, so a
            // retry is scheduled in 8000 and the job ends. At now 125000, falta is -5000 and the
            // install starts.
            long hace = ((Number) UpdateManager.now.ejecutar()).longValue() - UpdateManager.lastAttempt;
            long falta = 20000L - hace;
            if (falta > 0L) {
                UpdateManager.scheduleRetry(falta);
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
