/*
 * Runs one search pass for the search screen: an optional wait, then suggestions, then results,
 * each pushed into the activity's view. A blank query clears both lists. A query that fails
 * hasQuery clears only the results, after suggestions are loaded. Both loads run in
 * activity.scope2 with the same content types and filter.
 */
package unnamed

import android.view.View
import app.nucleo.ui.BuscarActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Tras la espera indicada, carga las sugerencias y los resultados de la búsqueda
 * y los muestra en la vista.
 */
internal suspend fun searchPass(
    delayMs: Long,
    query: String,
    activity: BuscarActivity,
    filter: String
) {
    // delay is cancellable, so if the coroutine is cancelled during the wait, nothing below runs.
    if (delayMs > 0L) {
        delay(delayMs)
    }

    if (StringUtils.isBlank(query)) {
        activity.vista.setSuggestions(emptyList<Sugerencia>())
        activity.vista.showResults(ProgramFilter("", null, null, null, 0, 62))
        return
    }

    val tipo = activity.tipo
    // The search covers the activity's single type, or live, movies and series together when no
    // type is set.
    val results: List<ContentType> = when {
        tipo != null -> {
            @Suppress("UNCHECKED_CAST")
            val singletonList = MathUtils.singletonList(tipo) as List<ContentType>
            singletonList
        }
        else -> {
            val to2 = ContentType.PELICULA
            val to3 = ContentType.SERIE
            val tos = arrayOf(ContentType.VIVO, to2, to3)
            @Suppress("UNCHECKED_CAST")
            val asList = ArrayUtils.asList(tos) as List<ContentType>
            asList
        }
    }
    // The cap is 80 results across all types and 300 for a single type.
    val maxItems = if (activity.tipo == null) 80 else 300

    // Cargar sugerencias
    if (activity.vista.searchColumn.visibility != View.GONE) {
        val list = withContext(activity.scope2) {
            SearchSuggestionsCoroutine(activity as Any, filter, results, query, null, 0.toByte()).invokeSuspend(Unit) as List<*>
        }
        activity.vista.setSuggestions(list)
    }

    if (!CharUtils.hasQuery(query)) {
        activity.vista.showResults(ProgramFilter("", null, null, null, 0, 62))
        return
    }

    // Adult content is included only when enabled and the PIN lock is not currently active.
    val adult = activity.adultos && !PinStore.isLockedNow(true)

    // Buscar
    val od = withContext(activity.scope2, BuscarTask(activity, filter, query, results, maxItems, adult, null, 0))
    activity.vista.showResults(od)
}
