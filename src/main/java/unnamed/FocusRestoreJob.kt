/*
 * Waits for the grid load, then focuses the clamped grid index. When the grid is empty it focuses
 * the remembered category and refreshes selection.
 */
package unnamed

import app.nucleo.ui.VodActivity

class FocusRestoreJob(
    private val activity: VodActivity,
    private val targetIndex: Int,
    private val retryCount: kotlin.Byte
) {
    suspend operator fun invoke() {
        activity.trabajoCategoria?.join()
        val size = activity.adaptadorGrilla.items.size
        if (size > 0) {
            // Clamped to the last item, e.g. targetIndex 9 with 4 items focuses index 3.
            activity.grilla.scrollAndFocusPosition(minOf(targetIndex, size - 1))
        } else {
            activity.listaCategorias.scrollAndFocusPosition(activity.listaCategorias.recordada)
        }
        activity.actualizarCabecera()
    }
}
