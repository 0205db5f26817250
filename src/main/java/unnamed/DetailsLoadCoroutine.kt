/*
 * Suspend bodies and helpers for detail screens. They load a ficha off the main thread and show it
 * as cards, load series, movie details or program ranges with any exception turned into null, and
 * reload the guide or open an item after a delay.
 */
package unnamed

import app.nucleo.celular.FichaCelularActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * FichaDetailsTask runs on IO and returns a triple. The first part gives the header, the second
 * the items, and the third a list read by item index.
 */
suspend fun loadFichaDetails(activity: FichaCelularActivity, name: String, startTime: Long) {
    val task = FichaDetailsTask(0, startTime, null, name, activity)
    val cq = withContext(Dispatchers.IO, task)

    //la actividad se cierra o cambió el origen activo
    if (activity.isFinishing || AppState.currentEntry?.id != name) return

    if (cq == null) {
        activity.vista.showDetails(null, emptyList())
    } else {
        val header = cq.first
        val items = cq.second
        val progress = cq.third
        val d = header.title
        val s = d.replace('\u2502', '|')
        val title = s.replace('\u2503', '|')
        val view = activity.vista

        // getOrNull gives a card a null value when the third list is shorter than the items.
        val list = items.mapIndexed { i, item ->
            CardItem(item.name, null, item.logo, R.drawable.ico_movie_outline, progress.getOrNull(i))
        }
        view.showDetails(title, list)
    }
}

/**
 * Only SERIE uses loadSeries, and every other type loads as a movie. Callers get null on any
 * Exception.
 */
fun loadContentDetails(type: ContentType, session: Account, id: Long, refresh: Boolean): Any? {
    return try {
        if (type == ContentType.SERIE) {
            MathUtils.getResolver(session).getEpisodes(session, id, refresh)
        } else {
            MathUtils.getResolver(session).getSubtitles(session, id, refresh)
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * If the coroutine is cancelled during the delay, the reload never runs.
 */
suspend fun reloadGuideAfter(entry: ListEntry, name: String, delayMs: Long) {
    delay(delayMs)
    GuideUpdater.requestUpdate(entry, name, false)
}

/** Programas del item desde [from]: 72h si [extended], si no 12h */
fun loadProgramRange(session: Account, item: ContentItem, from: Long, extended: Boolean): Any? {
    return try {
        GuideUpdater.getPrograms(session.entry, item.id, from, from + if (extended) 259200000L else 43200000L)
    } catch (e: Exception) {
        null
    }
}

/**
 * The pending fields are cleared only once the delay completes, just before the item opens.
 */
suspend fun openAfterDelay(opener: DelayedOpener, item: ContentItem, delayMs: Long) {
    delay(delayMs)
    opener.pendingItem = null
    opener.pendingJob = null
    opener.owner.activity.openItem(item)
}
