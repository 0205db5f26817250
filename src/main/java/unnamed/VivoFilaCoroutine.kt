/*
 * Suspending helpers for the live-channel screen. One plays a channel and scrolls the list to it.
 * The other three wait 350 ms before changing the selection or preview, so cancelling the calling
 * coroutine within that window drops the change.
 */
package unnamed

import app.nucleo.ui.VivoActivity
import kotlinx.coroutines.delay

/**
 * Reproduce el canal y mueve la lista hasta él. Si no está en la categoría actual, cambia a
 * *todos y espera a su carga antes de buscarlo otra vez.
 */
internal suspend fun VivoActivity.sincronizarCanal(c: StreamItem) {
        var idx = (channelsAdapter.items).indexOfFirst { it.id == c.id }
        if (idx < 0 && categoriesAdapter.selectedId != "*todos") {
            selectCategory("*todos")
            categoryJob?.join()
            idx = (channelsAdapter.items).indexOfFirst { it.id == c.id }
        }
        // The channel plays even if it is still not found; only the scroll is skipped.
        playChannel(c)
        if (idx >= 0) lista.scrollAndFocusPosition(idx)
}
/**
 * Selecciona el canal tras 350 ms de espera (antirrebote). El segundo argumento indica si no es
 * el canal que ya está en previsualización.
 */
internal suspend fun VivoActivity.previsualizarCanal(c: StreamItem) {
        delay(350)
        selectChannel(c, previewChannel?.id != c.id)
}
/**
 * Tras 350 ms de espera, vuelve a seleccionar el canal dado o, si no hay ninguno, quita la
 * previsualización.
 */
internal suspend fun VivoActivity.restaurarPrevisualizacion(seleccionado: StreamItem?) {
        delay(350)
        if (seleccionado != null) selectChannel(seleccionado)
        else resetPreview()
}
/**
 * Selecciona el canal tras 350 ms de espera, con el segundo argumento a true.
 */
internal suspend fun VivoActivity.sintonizarCanal(c: StreamItem) {
        delay(350)
        selectChannel(c, true)
}

/**
 * restaurarPrevisualizacion as a block to launch: after the wait, the given channel is selected
 * again, or the preview is cleared when there is none.
 */
class VivoFilaCoroutine(val seleccionado: StreamItem?, val activity: VivoActivity, completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) = activity.restaurarPrevisualizacion(seleccionado)
}
