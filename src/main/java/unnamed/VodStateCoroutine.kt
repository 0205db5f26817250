/*
 * Decides what the VOD screen shows after a background load, and reloads the list when the focused
 * item no longer matches the loaded result.
 */
package unnamed

import app.nucleo.ui.VodActivity
import kotlinx.coroutines.withContext

internal suspend fun VodActivity.estadoVod(playlistId: Account) = when (
    withContext(IoDispatcher) { VodLoadCoroutine(this@estadoVod, playlistId, limpiarPinPendiente = false) }.let { res ->
        val permitido = tipo in AppState.allowedTypes.value
        val terminado = AppState.loadState.value.let { it is EventoFin || it is ListaWrapper }
        // A positive count means content; with none, it is an error only once loading ended and
        // the type is disallowed, e.g. 0, disallowed, EventoFin gives ERROR.
        if (res > 0) LoadState2.CONTENIDO else if (!permitido && terminado) LoadState2.ERROR else LoadState2.CARGANDO
    }) {
    LoadState2.CONTENIDO -> mostrarEstado(false, false)
    LoadState2.ERROR -> mostrarEstado(true, false)
    LoadState2.CARGANDO -> cargarLista(playlistId)
}

internal suspend fun VodActivity.sincronizarVod() {
    val playlistId = AppState.currentAccount() ?: return
    // A negative focused id means nothing is focused, so the list always reloads.
    if (idEnfocado < 0L) cargarLista(playlistId)
    else if (withContext(IoDispatcher) { VodLoadCoroutine(this@sincronizarVod, playlistId) } != idEnfocado) cargarLista(playlistId)
}
