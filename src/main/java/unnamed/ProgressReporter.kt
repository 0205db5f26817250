/*
 * The loading state of the player's episode panel: while the watch progress of a series' episodes
 * loads, the panel's list and season label are dimmed; report(seriesId) says it arrived, and the
 * panel fades back in (TaskDispatcher kind 15 drives the fade through report(alpha)). prefetch
 * loads the progress of the given episode ids for the list in use into the panel.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProgressReporter(@JvmField val controller: EpisodeListController) {
    @JvmField
    val views: Array<View> = arrayOf(controller.episodesList, controller.seasonLabel)

    @JvmField
    var running: ValueAnimator? = null

    @JvmField
    val state = DetailController(TaskDispatcher(this, 15.toByte()))

    /** The loader of the episodes' progress is the reporter itself. */
    @JvmField
    val progressStore = this

    /** The panel's opacity while it waits: 1 shows it fully. */
    fun setProgress(progress: Float) {
        for (view in views) view.alpha = progress
    }

    fun report(progress: Float) = setProgress(progress)

    /** The progress of the series arrived: the panel shows it. */
    fun report(seriesId: Long) = state.publish(seriesId.toString(), true)

    /** Loads the watch progress of the episode ids for the series now in the panel. */
    fun prefetch(ids: List<*>, force: Boolean) {
        val lista = AppState.activeList ?: return
        val serie = controller.currentSeriesId
        if (force) state.cancel()
        controller.scope.launch {
            // The episodes' position, length and time, per id, from the list's database; a failed
            // read leaves the panel as it is.
            val map = withContext(Dispatchers.IO) {
                runCatching {
                    (controller.listener.value as CatalogDatabase).loadProgress(lista.id, ContentType.EPISODIO, ArrayList<Any?>(ids))
                }.getOrNull()
            }
            // A panel that moved to another series meanwhile keeps its own progress.
            if (controller.currentSeriesId == serie) {
                if (map != null) {
                    controller.pendingSeasonId = serie
                    controller.emptySeasonMap = map
                    if (controller.isVisible()) controller.adapter.notifyDataSetChanged()
                }
                report(serie)
            }
        }
    }

    /** The panel closes: the fade and any pending change stop. */
    fun release() {
        val animator = running
        running = null
        animator?.cancel()
        state.cancel()
    }
}
