/*
 * Runs one of four VivoActivity steps chosen by the variant byte. Variants 0 to 2 wait for
 * categoryJob before focusing the channel list, and any other byte waits 1.5 seconds, then submits
 * the typed channel.
 */
package unnamed

import app.nucleo.ui.VivoActivity
import kotlinx.coroutines.delay

/** Tareas de VivoActivity: colocan el foco en la lista de canales o llaman a submitTypedChannel tras una pausa. */
class VivoSetupTask(private val activity: VivoActivity, private val variant: Byte) : suspend (Any?) -> Unit {
    /** The same task as a block to launch, as the screen's helpers build it. */
    constructor(activity: VivoActivity, completion: Any?, variant: Byte) : this(activity, variant)

    override suspend fun invoke(receiver: Any?) = run()

    suspend fun run() {
        when (variant.toInt()) {
            0 -> {
                // A null categoryJob skips the wait.
                activity.categoryJob?.join()
                if (activity.channelsAdapter.items.size > 0) {
                    activity.cats.pendingFocusPosition = -1
                    activity.lista.scrollAndFocusPosition(0)
                }
            }
            1 -> {
                activity.categoryJob?.join()
                if (activity.channelsAdapter.items.size > 0) {
                    activity.cats.pendingFocusPosition = -1
                    val lista = activity.lista
                    // Unlike variant 2, the remembered position is not clamped to the item count.
                    lista.scrollAndFocusPosition(lista.recordada)
                }
            }
            2 -> {
                val canales = activity.channelsAdapter
                // Espera a que termine la carga de categorías en curso.
                while (true) {
                    val job = activity.categoryJob?.takeIf { it.isActive } ?: break
                    job.join()
                }
                if (!activity.isFinishing && activity.cats.hasFocus() && canales.items.size != 0) {
                    val lista = activity.lista
                    // Example: recordada 8 with 5 channels focuses index 4.
                    lista.scrollAndFocusPosition(lista.recordada.coerceAtMost(canales.items.size - 1))
                }
            }
            else -> {
                delay(1500)
                activity.submitTypedChannel()
            }
        }
    }
}
