/*
 * Runs ChannelLoadJob on the IO dispatcher, then copies its result into the GuiaActivity fields on
 * the calling coroutine's context. It then derives the guide state, clamps the time window and
 * hour, picks the rows and calls the activity's refresh methods last. All of this needs a session
 * with a non-null config; only pendingChannelId is cleared in every case.
 */
package unnamed

import app.nucleo.ui.GuiaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

/** Carga en segundo plano los datos de la guía y los aplica a la actividad. */
class GuiaLoader(
    private val request: Account,
    private val source: ListEntry,
    private val activity: GuiaActivity,
    private val query: String?,
    private val from: Long,
    private val to: Long,
    private val filter: String,
    private val forceRefresh: Boolean,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) = load()

    suspend fun load() {
        // withContext suspends until the job returns, so everything below reads the finished
        // result.
        val result = withContext(Dispatchers.IO) { ChannelLoadJob(request, source, activity, query, from, to, filter, forceRefresh).run() }
        activity.pendingChannelId = null
        // Al forzar la recarga o al buscar, la selección vuelve al principio.
        val updateRows = forceRefresh || query != null
        val active = activity.sesion
        active?.takeIf { it.config != null }?.apply { activity.grupos = result.channels; activity.grupoActual = result.category; activity.programas = result.list; activity.selectorCache.items(result.list); activity.favoritos = result.favorites; activity.grupoId = result.groupId
            activity.diasCatchUp = result.diasCatchUp
            activity.rangoManual = result.rangoManual
            val enPantallaConfirmacion = GuideUpdater.pendingSetView.value.contains(config!!.id)
            // Checked in order: no favorites plus noGuide gives SIN_GUIA unless this config id is
            // pending confirmation; an empty "*favoritos" category gives FAVORITOS_VACIO;
            // otherwise no favorites means CARGANDO while the list's guide is still to come (not
            // down yet, or being fetched), else GRILLA, as for a group without programmes once it is down.
            activity.estadoGuia = if (result.favorites.isEmpty() && !enPantallaConfirmacion && result.noGuide) GuideState.SIN_GUIA
                else if (result.category.id == "*favoritos" && result.list.isEmpty()) GuideState.FAVORITOS_VACIO
                else if (result.favorites.isEmpty() && (result.notDownloaded || enPantallaConfirmacion)) GuideState.CARGANDO
                else GuideState.GRILLA
            activity.ahora = ProgramText.serverClock.serverNowMillis()
            val (min0, max0) = activity.rangoVisible()
            // La hora seleccionada queda dentro de las dos horas de la ventana visible.
            if (!forceRefresh && activity.ventana != 0L) { activity.ventana = activity.ventana.coerceIn(min0, max0); activity.horaSeleccionada = activity.horaSeleccionada.coerceIn(activity.ventana, activity.ventana + 7199999L) } else { activity.ventana = activity.horaActualRedondeada(); activity.horaSeleccionada = activity.ahora }
            // A non-negative result.index wins; on empty programas the range becomes 0..0.
            activity.filaSeleccionada = (if (result.index >= 0) result.index else if (updateRows) 0 else activity.filaSeleccionada).coerceIn(0, max(0, activity.programas.lastIndex))
            if (activity.programas.isEmpty()) activity.enCabecera = activity.estadoGuia == GuideState.GRILLA || activity.estadoGuia == GuideState.CARGANDO else if (activity.estadoGuia != GuideState.GRILLA && activity.estadoGuia != GuideState.CARGANDO) activity.enCabecera = false
            // Keeps one row above the selection without passing the last page: selected 10, 12
            // rows, 5 visible gives min(9, 7) = 7.
            if (updateRows) activity.primeraFilaVisible = min(max(0, activity.filaSeleccionada - 1), max(0, activity.programas.size - activity.filasVisibles()))
            activity.actualizarBotones(); activity.adaptadorFilas.notifyDataSetChanged(); activity.desplazarFilaVisible(true); activity.actualizarRegla(); activity.actualizarInfo(); activity.cargarEpgVisible() }
    }
}
