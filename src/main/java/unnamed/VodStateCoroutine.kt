/*
 * Decides what the VOD screen shows after a background load, and reloads the list when the focused
 * item no longer matches the loaded result. VodStateCoroutine is the block that runs them: with an
 * account it decides the state for that account, without one (as an observer of the account flow)
 * it checks whether the current account's list must be loaded again.
 */
package unnamed

import app.nucleo.ui.VodActivity
import kotlinx.coroutines.withContext

/** How many items of the screen's type the list holds: the count VodCategoryLoader keeps in idEnfocado. */
private fun VodActivity.totalItems(playlistId: Account): Long =
    VodLoadCoroutine(this, playlistId, null, 1).invokeSuspend(UnitValue.INSTANCE) as Long

internal suspend fun VodActivity.estadoVod(playlistId: Account) = when (
    withContext(IoDispatcher) { totalItems(playlistId) }.let { res ->
        val permitido = !AppState.loaded || AppState.refreshing
        val terminado = AppState.screenState.value.let { it is EventoFin }
        // A positive count means content; with none, it is an error only once loading ended and
        // nothing is loading any more, e.g. 0, not loading, EventoFin gives ERROR.
        if (res > 0) LoadState2.CONTENIDO else if (!permitido && terminado) LoadState2.ERROR else LoadState2.CARGANDO
    }) {
    LoadState2.CONTENIDO -> cargarLista(playlistId)
    LoadState2.ERROR -> mostrarEstado(false, false)
    LoadState2.CARGANDO -> mostrarEstado(true, false)
}

internal suspend fun VodActivity.sincronizarVod() {
    val playlistId = AppState.currentAccount() ?: return
    // A negative focused id means nothing is focused, so the list always reloads.
    if (idEnfocado < 0L) cargarLista(playlistId)
    else if (withContext(IoDispatcher) { totalItems(playlistId) } != idEnfocado) cargarLista(playlistId)
}

class VodStateCoroutine(val activity: VodActivity, val account: Account?, completion: Any?) : suspend (Any?) -> Unit {
    constructor(activity: VodActivity, completion: Any?) : this(activity, null, completion)

    override suspend fun invoke(value: Any?) {
        val cuenta = account
        if (cuenta != null) activity.estadoVod(cuenta) else activity.sincronizarVod()
    }
}
