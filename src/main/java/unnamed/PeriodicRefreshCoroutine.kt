/*
 * Three cold, endless tick flows and a server polling loop. Each collector of a tick flow runs its
 * own loop, which stops only when collection is cancelled. sincronizarConServidor calls prepararse
 * once, then repeats query, save on IO, wait and list retry until its scope is no longer active.
 * PeriodicRefreshCoroutine is the suspend block the screens and the app start them with: kinds 0,
 * 1 and 2 emit the app's Unit to the collecting flow at each tick of the second, 30-second and
 * minute flows, and kind 3 runs the polling loop in the scope it was launched in.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** Emite al instante y luego cada segundo. */
fun tickPorSegundo(): Flow<Unit> = flow {
    while (true) {
        emit(Unit)
        // Because the emit comes first, the first value arrives immediately.
        delay(1_000L)
    }
}

/** Emite cada 30 s, la primera vez tras esperar. */
fun tickCada30Segundos(): Flow<Unit> = flow {
    while (true) {
        delay(30_000L)
        emit(Unit)
    }
}

/** Emite al instante y luego al empezar cada minuto del reloj compartido. */
fun pingloop(): Flow<Unit> = flow {
    while (true) {
        // Example: if ahoraMillis() % 60000 is 45300, the delay is 14700 ms; for non-negative
        // times the delay stays between 1 and 60000 ms.
        emit(Unit)
        /** Duerme lo que falta hasta que acabe el minuto en curso. */
        delay(60_000L - SecureStore.serverClock.serverNowMillis() % 60_000L)
    }
}

/** Consulta al servidor en bucle mientras el scope siga activo; los fallos se registran y se sigue. */
suspend fun CoroutineScope.sincronizarConServidor() {
    ServerSync.prepararse()
    // isActive is checked once per round, after the retry step.
    while (isActive) {
        try {
            ServerSync.consultar()
            // Only the save is moved to the IO dispatcher; the query runs on the caller's
            // dispatcher.
            withContext(Dispatchers.IO) { ServerSync.guardarConsulta() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogs.error("Servidor",
                "la consulta fall\u00f3 por algo no previsto: se sigue con lo que hay", e)
        }
        // The wait runs after failures too, so a failing query does not spin the loop.
        delay(ServerSync.nextDelayMillis())
        try {
            // Retry failures are only logged, and the loop goes on to the next round.
            AppState.INSTANCE.retryFailed()
        } catch (e: Exception) {
            ErrorLogs.error("Servidor", "el reintento de la lista fall\u00f3 por algo no previsto", e)
        }
    }
}

class PeriodicRefreshCoroutine(arity: Int, completion: Any?, private val kind: Byte) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        when (kind.toInt()) {
            0 -> emitTicks(tickPorSegundo(), receiver)
            1 -> emitTicks(tickCada30Segundos(), receiver)
            2 -> emitTicks(pingloop(), receiver)
            else -> (receiver as CoroutineScope).sincronizarConServidor()
        }
    }
}

private suspend fun emitTicks(ticks: Flow<Unit>, receiver: Any?) {
    @Suppress("UNCHECKED_CAST")
    val collector = receiver as FlowCollector<Any?>
    ticks.collect { collector.emit(UnitValue.INSTANCE) }
}
