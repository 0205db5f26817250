/*
 * Holds two coroutine tasks. One is a network speed test that stores its result on
 * AjustesActivity. The other polls StreamPlayer's state and, if the poll returns true, runs an
 * async database action for a live entry.
 */
package unnamed

import android.os.SystemClock

import app.nucleo.ui.AjustesActivity

import kotlinx.coroutines.CoroutineScope

import java.io.IOException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class SpeedTestTask(
    val ajustes: AjustesActivity,
    val loader: ActivityLoader
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val tipo = NetworkSpeedUtils.detectNetworkType(ajustes)
        val startedAt = SystemClock.elapsedRealtime()
        // An IOException during the test leaves results null, which also makes the total time
        // null.
        val results = try {
            suspendCoroutineUninterceptedOrReturn { NetworkSpeedUtils.runSpeedTest(TaskDispatcher(loader.speedView, 4.toByte()), Continuation.from(it)) }
        } catch (e: IOException) {
            null
        }
        val totalMs = if (results != null) {
            SystemClock.elapsedRealtime() - startedAt
        } else {
            null
        }
        // Measured totals under 1000 ms are raised to 1000 ms, so 420 becomes 1000; null stays
        // null.
        val safeTotal = if (totalMs != null && totalMs < 1000L) 1000L else totalMs
        // The result is stored on AjustesActivity before refreshSpeed is called.
        AjustesActivity.lastSpeedTest = ChangeSet(results, safeTotal, tipo)
        ajustes.refreshSpeed()
    }
}

class LiveStatusCheck(
    val database: CatalogDatabase,
    val key: String,
    val time: Long,
    val source: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // pollWhile gets StreamPlayer.state, a supplier for source, a 10000 ms limit and an
        // elapsed-realtime clock; only a true result triggers the database call.
        val active = JobLauncher.pollWhile(
            StreamPlayer.state,
            ProviderValueSupplier(source),
            10000L,
            ElapsedRealtimeFunction.ELAPSED_REALTIME
        )
        if (active as Boolean) {
            database.markOpened(key, ContentType.VIVO, time)
        }
    }
}
