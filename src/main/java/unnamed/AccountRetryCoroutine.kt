/*
 * Retries loading a rejected account, records every outcome in retryStats, then either queues
 * another attempt on the main handler or restarts the account with the loaded data. retryAccount
 * captures the scope's Job so it can later tell whether the attempt still belongs to the current
 * account.
 */
package unnamed

import android.os.SystemClock
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/** Relanza la cuenta con [startAccountRetry] dentro del ámbito dado. */
internal suspend fun AppState.restartAccount(scope: CoroutineScope, account: ListEntry) {
    startAccountRetry(scope, account)
}

/**
 * Reintenta cargar una cuenta con [AccountLoader] y anota el resultado. Si no se recupera y la
 * cuenta admite reintento, se programa otro a los dos minutos; si se recupera y la cuenta sigue
 * siendo la actual con el trabajo activo, se arranca con lo cargado.
 */
internal suspend fun AppState.retryAccount(scope: CoroutineScope, account: ListEntry) {
    val active = scope.coroutineContext[Job]
    // Starts as NO_CONTESTO, so a generic failure or a cancellation records that value.
    var resultado = RetryOutcome.NO_CONTESTO
    val recuperada: Account? = try {
        AccountLoader.resolveServer(AppState.app, account).also { resultado = RetryOutcome.ACEPTADA }
    } catch (e: AccountException) {
        resultado = synchronized(this@retryAccount) {
            // A stale attempt, whose job is inactive or whose account is no longer current,
            // becomes NO_CORRESPONDE and skips onAccountError; the check runs under the AppState
            // lock.
            if (active?.isActive != true || AppState.current != account) RetryOutcome.NO_CORRESPONDE
            else onAccountError(account, e)
        }
        null
    } catch (e: CancellationException) {
        // También se anota el intento cuando se cancela a mitad
        AppState.retryPolicy.onResult(SystemClock.elapsedRealtime(), resultado)
        // Rethrown so that cancellation keeps propagating.
        throw e
    } catch (e: Exception) {
        if (!isRetryable(account)) {
            AppState.backoff.reset()
        }
        null
    }
    AppState.retryPolicy.onResult(SystemClock.elapsedRealtime(), resultado)
    Log.i("Biblioteca", "cuenta rechazada: el reintento dio $resultado")
    if (recuperada == null) {
        if (isRetryable(account)) {
            val handler = AppState.mainHandler()
            // Clearing pending callbacks first keeps at most one retry queued.
            handler.removeCallbacks(AppState.scheduledRefresh)
            AppState.mainHandler().postDelayed(AppState.scheduledRefresh, 120000L)
        }
        return
    }
    // The same staleness check is repeated after the load.
    if (active?.isActive != true || AppState.current != account) return
    startAccountRetry(scope, account, false, recuperada)
}
