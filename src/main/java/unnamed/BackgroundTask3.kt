/*
 * Runs one of several background jobs picked by variant, with target cast to the type that job
 * expects and arg used only by the view fade. The jobs are: resetting UpdateManager's download
 * status after a delay, confirming the keyboard, loading channels, checking the connection,
 * fading a view, draining a re-requested task, and cancelling queued HTTP calls after a timeout.
 */
package unnamed

import android.view.View

import app.nucleo.ui.GuiaActivity

import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.concurrent.ConcurrentLinkedQueue

class BackgroundTask3(private val target: Any, completion: Any?, private val variant: Byte) : suspend (Any?) -> Unit {

    override suspend fun invoke(arg: Any?) {
        when (variant.toInt()) {
            0 -> {
                delay(UpdateManager.resetDelayMs)
                // compareAndSet resets to NADA only if the status is still the one passed as
                // target, so a newer status set during the delay is kept.
                UpdateManager.updateState.compareAndSet(target as DownloadStatus, DownloadStatus.NADA)
            }
            1 -> {
                delay(1500L)
                (target as GuiaActivity).confirmarTeclado()
            }
            2 -> {
                (target as Task).load()
            }
            3 -> {
                val ctx = target as DiagnosticsPanel
                // The connection check runs on IO; session handling and the screen refresh run after
                // it returns.
                withContext(Dispatchers.IO) {
                    InternetStatus.checkConnection(ctx.context, true)
                }
                // When a session is active, its watchdog is stopped and the session disabled
                // before the screen stops loading.
                if (SessionController.state.value is SessionActive) {
                    SessionController.watchdog.stop()
                    SessionController.setEnabled(false)
                }
                ctx.setChecking(false)
                ctx.refresh()
            }
            4 -> {
                ViewFader.setVisible(target as View, arg as Boolean, ViewFader.fadeDurationMs)
            }
            5 -> {
                val drainer = target as Drainer
                // Repite la tarea mientras se haya vuelto a pedir durante la ejecución
                try {
                    while (drainer.pending) {
                        // pending is cleared before each run, so a request that arrives mid-run
                        // sets it again and causes one more pass.
                        drainer.pending = false
                        (drainer.task as SuspendTask).run()
                    }
                } finally {
                    // running is reset even if the task throws, so a later request can start a new
                    // drain.
                    drainer.running = false
                }
            }
            else -> {
                val callsRef = target as ConcurrentLinkedQueue<HttpCall>
                try {
                    delay(16500L)
                } finally {
                    // Because this loop is in finally, queued calls are cancelled after 16500 ms,
                    // or earlier if this coroutine is cancelled.
                    for (j in callsRef) {
                        j.cancel()
                    }
                }
            }
        }
    }
}
