/*
 * Handles a typed channel number on three screens by finding the channel among loaded items, or
 * else querying storage off the main thread, and skipping adult or PIN-restricted matches. The
 * guide jumps to the match and hides the typed digits. The player and live screens tune the match
 * and bind the result to the number plate only if that same number is still shown.
 */
package unnamed

import android.view.View
import app.nucleo.ui.GuiaActivity
import app.nucleo.ui.PlacaNumero
import app.nucleo.ui.ReproductorActivity
import app.nucleo.ui.VivoActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun GuiaActivity.buscarCanalGuia(número: String, idEnfocado: Int, filtro: String) {
    // Here idEnfocado is the channel number to match, not a list position.
    val idx = programas.indexOfFirst { it.number == idEnfocado && !it.adult && !PinStore.isRestrictedItem(it, filtro) }
    if (idx >= 0) {
        tecleado.visibility = View.GONE
        if (enCabecera) setEnCabecera(false)
        moverA(idx)
        return
    }
    // Si el canal no está entre los cargados, se busca en la base.
    val coincidencia = withContext(IoDispatcher) { repository.getItemByNumber(idEnfocado, filtro) }?.takeIf { !it.adult && !PinStore.isRestrictedItem(it, filtro) }
    if (coincidencia != null) {
        tecleado.visibility = View.GONE
        val grupo = grupos.firstOrNull { it.id == coincidencia.category && !it.hidden && !PinStore.isRestrictedContent(it, ContentType.VIVO, filtro) }
            ?: grupos.first { it.id == "*todos" }
        seleccionarGrupo(grupo, coincidencia.id)
        return
    }
    // With no match, the typed number stays visible for two seconds and is then hidden.
    ProgramText.applyEllipsizedText(tecleado, número, true)
    delay(2_000)
    tecleado.visibility = View.GONE
}

internal suspend fun ReproductorActivity.buscarCanalReproductor(número: String, idEnfocado: Int, filtro: String) {
    val programa = (lista.firstOrNull { it.number == idEnfocado } ?: withContext(IoDispatcher) { gestor.getItemByNumber(idEnfocado, filtro) })
        ?.takeIf { !it.adult && !PinStore.isRestrictedItem(it, filtro) }
    // With no match nothing is tuned, and an empty id is passed on.
    val idProgramaActual = if (programa != null) withContext(IoDispatcher) { gestor.getCategoryName(filtro, ContentType.VIVO, programa.category) ?: "" } else ""
    val tecleado = this.tecleado
    // Solo si el número tecleado sigue a la vista en su placa.
    val placa = tecleado.parent as? PlacaNumero
    // Checked after the IO calls, since another number may have been typed in the meantime.
    if (placa != null && tecleado.visibility == View.VISIBLE && tecleado.text.toString() == número) placa.vincularIdProgramaActual(programa, idProgramaActual)
}

internal suspend fun VivoActivity.buscarCanalVivo(número: String, idEnfocado: Int, filtro: String) {
    val programa = (channelsAdapter.items.firstOrNull { it.number == idEnfocado } ?: withContext(IoDispatcher) { repository.getItemByNumber(idEnfocado, filtro) })
        ?.takeIf { !it.adult && !PinStore.isRestrictedItem(it, filtro) }
    val idProgramaActual = if (programa != null) withContext(IoDispatcher) { repository.getCategoryName(filtro, ContentType.VIVO, programa.category) ?: "" } else ""
    // Solo si el número tecleado sigue a la vista en su placa.
    val placa = tecleado.parent as? PlacaNumero
    if (placa != null && tecleado.visibility == View.VISIBLE && tecleado.text.toString() == número) placa.vincularIdProgramaActual(programa, idProgramaActual)
}

/**
 * A typed channel number as a block to launch on the screen it was typed on (the guide, the player
 * or the live screen): text is what was typed, number its value, filter the list's id.
 */
class NumberInputCoroutine(val target: Any, val text: String, val number: Int, val filter: String) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) = when (target) {
        is GuiaActivity -> target.buscarCanalGuia(text, number, filter)
        is ReproductorActivity -> target.buscarCanalReproductor(text, number, filter)
        else -> (target as VivoActivity).buscarCanalVivo(text, number, filter)
    }
}
