/*
 * Loads the playlist's guide on the IO dispatcher, then shows its groups with the resolved
 * category selected.
 */
package unnamed

import app.nucleo.ui.GuiaActivity
import kotlinx.coroutines.withContext

internal suspend fun GuiaActivity.cargarGuia(playlistId: String, grupos: List<CategoryItem>, sonido: CategoryItem, restaurarScroll: Boolean, thumbCb: GuiaUiCallback? = null, currentProgramId: Long? = null) {
    val grupo = withContext(IoDispatcher) { resolverYCacharGuia(this@cargarGuia, playlistId, currentProgramId = currentProgramId) }?.category
    // The load can outlast the screen, so skip if finishing, a group popup opened, or the session
    // switched playlist.
    if (isFinishing || popupGrupos != null) return
    if (sesion?.entry?.name == playlistId) mostrarGrupos(grupos, sonido, grupo, restaurarScroll, thumbCb)
}
