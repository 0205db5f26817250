/*
 * Variant 0 marks "version_reservada" only when reservada is true and the state is not LISTO. Any
 * other variant waits 700 ms and then shows the opening toast.
 */
package unnamed

import android.widget.Toast
import app.nucleo.ui.InicioActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.delay

/** Tareas de InicioActivity: marca la versión reservada o avisa de que se está abriendo. */
class OpeningToastTask(private val activity: InicioActivity, private val variant: Byte) : suspend (Any?) -> Unit {
    /** The observer form: each value of the observed flow (true: an install was asked for) runs it. */
    constructor(activity: InicioActivity, completion: Any?, variant: Byte) : this(activity, variant)

    override suspend fun invoke(value: Any?) = run(value == true)

    suspend fun run(reservada: Boolean = false) {
        when (variant.toInt()) {
            0 -> if (reservada) {
                // Solo marca si el estado aún no está listo.
                val aviso = activity.estadoAvisos
                if (aviso.state != LoadState.LISTA) aviso.marcar("version_reservada", true)
            }
            else -> {
                delay(700)
                Toast.makeText(activity, R.string.abriendo, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
