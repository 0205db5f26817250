/*
 * Loads the playlist's guide on the IO dispatcher, then shows its groups with the resolved
 * category selected.
 */
package unnamed

import app.nucleo.ui.GuiaActivity
import kotlinx.coroutines.withContext

internal suspend fun GuiaActivity.cargarGuia(playlistId: String, grupos: List<CategoryItem>, sonido: CategoryItem?, restaurarScroll: Boolean, thumbCb: GuideUiCallback? = null, currentProgramId: Long? = null) {
    val grupo = withContext(IoDispatcher) { resolverYCacharGuia(this@cargarGuia, playlistId, currentProgramId = currentProgramId) }?.category?.let { id -> grupos.firstOrNull { it.id == id } }
    // The load can outlast the screen, so skip if finishing, a group popup opened, or the session
    // switched playlist.
    if (isFinishing || popupGrupos != null) return
    if (sesion?.entry?.id == playlistId) mostrarGrupos(grupos, sonido, grupo, restaurarScroll, thumbCb)
}

/**
 * The channel the guide should point at in the group selector: the given one, or the one that
 * plays, read from the catalogue of the list.
 */
internal fun resolverYCacharGuia(activity: GuiaActivity, playlistId: String, currentProgramId: Long? = null): StreamItem? {
    val id = currentProgramId ?: StreamPlayer.currentChannel?.takeIf { it.live }?.itemId ?: return null
    return activity.repository.getItem(playlistId, ContentType.VIVO, id)
}

/** The group selector as a block to launch: cargarGuia with the shown group (actual). */
class GuiaLoadCoroutine(
    val activity: GuiaActivity, val playlistId: String, val grupos: List<CategoryItem>, val actual: CategoryItem?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) = activity.cargarGuia(playlistId, grupos, actual, false)
}
