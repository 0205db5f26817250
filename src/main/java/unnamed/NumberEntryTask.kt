/*
 * Holds two independent VivoActivity helpers. EpgPrefetchTask walks its items in order and
 * downloads each missing guide through EpgFetcher. It uses the shared ocupado flag so that only
 * one download runs at a time. NumberEntryTask resolves a typed channel number first against the
 * loaded adapter and then through a background lookup. It then focuses the channel, plays the last
 * channel for 0, or shows the typed text for two seconds.
 */
package unnamed

import android.os.SystemClock
import android.view.View
import app.nucleo.ui.PlacaNumero
import app.nucleo.ui.VivoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Descarga de una en una las guías que faltan de los canales dados. */
class EpgPrefetchTask(private val items: List<StreamItem>, private val sesion: Account) {
    suspend fun run() {
        val config = sesion.entry
        for (item in items) {
            // Items whose cache key already exists or that PinStore blocks are skipped without
            // waiting.
            if (EpgFetcher.estaEnCache(EpgFetcher.clave(config.id, item.epg, item.id)) || PinStore.isBlocked(item)) continue
            // Solo una descarga a la vez.
            while (EpgFetcher.ocupado) delay(100)
            // When the limiter refuses, every item's key is registered as pending, including
            // cached ones, and the whole run stops.
            if (!EpgFetcher.limitador.permitir(SystemClock.elapsedRealtime())) {
                for (pendiente in items) EpgFetcher.pendientes.registrar(EpgFetcher.clave(config.id, pendiente.epg, pendiente.id))
                return
            }
            // The flag is reset in finally, so a throwing download still releases it for other
            // callers.
            EpgFetcher.ocupado = true
            try {
                EpgFetcher.descargar(sesion, item.epg, item.id)
            } finally {
                EpgFetcher.ocupado = false
            }
        }
    }
}

/** Selecciona el canal tecleado por número o, si no hay ninguno válido, muestra lo tecleado. */
class NumberEntryTask(
    private val activity: VivoActivity,
    private val number: Int?,
    private val text: String?,
    private val context: String,
) {
    suspend fun run() {
        val canales = activity.channelsAdapter
        // Primero en la lista cargada; si no está, se busca en segundo plano.
        var found = canales.items.firstOrNull { it.number == number }
            ?: withContext(Dispatchers.IO) { number?.let { activity.repository.getItemByNumber(it, context) } }
        // Hidden or restricted channels count as not found.
        if (found == null || found.id in activity.hiddenChannels(context) || PinStore.isRestrictedItem(found, context)) found = null
        if (found != null) {
            hideTyped()
            // Si el canal está en la lista cargada, mueve el foco a él.
            val index = canales.items.indexOfFirst { it.id == found.id }
            if (index >= 0) activity.lista.scrollAndFocusPosition(index)
            else activity.scope.launch { activity.sincronizarCanal(found) }
        } else if (number == 0 && activity.tryPlayLastChannel()) {
            hideTyped()
        } else {
            ProgramText.applyEllipsizedText(activity.tecleado, text ?: "", true)
            delay(2000)
            hideTyped()
        }
    }

    /**
     * The parent is hidden only when it is a PlacaNumero.
     */
    private fun hideTyped() {
        val tecleado = activity.tecleado
        tecleado.visibility = View.GONE
        (tecleado.parent as? PlacaNumero)?.visibility = View.GONE
    }
}
