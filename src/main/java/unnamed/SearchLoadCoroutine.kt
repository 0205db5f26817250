/*
 * Debounced search: after delayMs it shows an empty result for blank or invalid queries. Otherwise
 * it runs BuscarTask for live, movie and series types on the activity's dispatcher and shows the
 * result.
 */
package unnamed

import app.nucleo.celular.BuscarCelularActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun searchLoad(delayMs: Long, query: String, activity: BuscarCelularActivity, region: String) {
    // A zero delay searches at once.
    if (delayMs > 0L) {
        delay(delayMs)
    }

    //consulta vacía o no válida: resultado vacío
    if (query.isBlank() || !CharUtils.isValidQuery(query)) {
        activity.vista.showResults(ProgramFilter("", null, null, null, 0, 62))
        return
    }

    val types = listOf(ContentType.VIVO, ContentType.PELICULA, ContentType.SERIE)

    val dispatcher = activity.lanzador.value as kotlin.coroutines.CoroutineContext
    val task = BuscarTask(activity, region, query, types, 80, false, null, 1)

    val result = withContext(dispatcher, task)

    activity.vista.showResults(result)
}
