/*
 * Fills the home screen's count cards for live channels, movies, series and guide. Counts are
 * loaded off the main thread, and text is written only if the active account still uses the list
 * it had when loading began. Each card's text is chosen in priority order: a count, a loading
 * notice, an empty notice, or a not-downloaded notice.
 */
package unnamed

import android.view.View
import app.nucleo.ui.InicioActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The home cards' counts as a block for the screen's LazyFlow: each run redraws the four cards.
 */
class InicioCardsLoader(private val activity: InicioActivity, completion: Any?, private val kind: Byte) :
    suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        updateCards(activity)
    }

    /**
     * The pair must hold a QueryFilter first and an empty-list flag second. When listId is not the
     * active account's list, nothing else happens and Unit is returned.
     */
    suspend fun checkEmptyList(activity: InicioActivity, listId: String, result: Pair<*, *>): Any {
        val filter = result.first as QueryFilter
        val listIsEmpty = result.second as Boolean
        val account = AppState.currentAccount()
        val currentListId = account?.entry?.listId
        if (currentListId == listId) {
            if (filter.isEmpty() && (AppState.blockedTypes.value as Collection<*>).isNotEmpty()) {
                throw NullPointerException()
            }
            if (listIsEmpty) {
                ErrorState(
                    R.drawable.ico_playlist_play,
                    activity.getString(R.string.cel_inicio_lista_vacia_titulo),
                    activity.getString(R.string.cel_inicio_lista_vacia_texto),
                    null,
                    listOf(
                        activity.crearBoton(ButtonAction.OTRA_LISTA),
                        activity.crearBoton(ButtonAction.REINTENTAR)
                    ),
                    null
                )
                throw NullPointerException()
            }
            throw NullPointerException()
        }
        return Unit
    }

    suspend fun updateCards(activity: InicioActivity): Any {
        val account = AppState.currentAccount() ?: return Unit
        val listId = account.entry.listId
        val cardCounts = withContext(Dispatchers.IO) { loadCounts(activity, account) }
        // Re-read after the suspension, because the account may have changed while counts were
        // loading.
        val current = AppState.currentAccount()
        val currentListId = current?.entry?.listId
        if (currentListId == listId) {
            // Types in selectedTypes are treated as still loading.
            val loading = AppState.blockedTypes.value as Set<*>
            for (type in listOf(ContentType.VIVO, ContentType.PELICULA, ContentType.SERIE)) {
                val ordinal = type.ordinal
                // The card is picked by ordinal, so it pairs correctly only if VIVO, PELICULA and
                // SERIE have ordinals 0, 1 and anything else.
                val card: View = when (ordinal) {
                    0 -> activity.tarjetaVivo
                    1 -> activity.tarjetaPeliculas
                    else -> activity.tarjetaSeries
                }
                // getValue throws if a type is missing, so countsByType must contain all three
                // types.
                val count = (cardCounts.countsByType.getValue(type) as Number).toInt()
                val pluralId = when (type.ordinal) {
                    0 -> R.plurals.canales
                    1 -> R.plurals.peliculas
                    else -> R.plurals.series
                }

                // A positive count wins. Otherwise a type in selectedTypes shows the loading text
                // even if loadedByType marks it as loaded.
                val text: String = if (count > 0) {
                    ResourceFormatter.getQuantityStringFromResources(activity.resources, pluralId, count, AppUtils.formatIntValue(count))
                } else if (loading.contains(type)) {
                    activity.getString(R.string.tarjeta_cargando)
                } else if (cardCounts.loadedByType.getValue(type) as Boolean) {
                    ResourceFormatter.getString(activity, when (type.ordinal) {
                        0 -> R.string.tarjeta_sin_canales
                        1 -> R.string.tarjeta_sin_peliculas
                        else -> R.string.tarjeta_sin_series
                    })
                } else {
                    activity.getString(R.string.tarjeta_sin_bajar)
                }
                ResultUtils.setText(card, text)
            }
            val guideChannels = cardCounts.guideChannels
            val view: View = activity.tarjetaGuia

            // With no guide channels, the loading text shows while this list is pending in
            // GuideUpdater or live channels are still loading. Otherwise guideLoaded chooses
            // between the no-guide and not-downloaded texts.
            val guideText: String = if (guideChannels > 0) {
                ResourceFormatter.getQuantityStringFromResources(activity.resources, R.plurals.canales_con_guia, guideChannels, AppUtils.formatIntValue(guideChannels))
            } else if (!(GuideUpdater.pendingSetView.value as Set<*>).contains(listId) && !loading.contains(ContentType.VIVO)) {
                if (cardCounts.guideLoaded) {
                    activity.getString(R.string.tarjeta_sin_guia)
                } else {
                    activity.getString(R.string.tarjeta_sin_bajar)
                }
            } else {
                activity.getString(R.string.tarjeta_cargando)
            }
            ResultUtils.setText(view, guideText)
            // Cleared once every card's text is written: the start-up counts are gone, so no later
            // content state blanks the cards.
            activity.canalesListos = false
            activity.estadoTarjetas.marcar("tarjetas", true)
        }
        return Unit
    }
}

/** What the home cards show for a list: items per type, which types were downloaded, guide channels. */
internal class CardCounts(
    val countsByType: Map<ContentType, Int>,
    val loadedByType: Map<ContentType, Boolean>,
    val guideChannels: Int,
    val guideLoaded: Boolean
)

/** Reads the cards' counts of the account's list from the catalogue and guide databases. */
internal fun loadCounts(activity: InicioActivity, account: Account): CardCounts {
    val db = activity.reproductor
    val listId = account.entry.listId
    val types = listOf(ContentType.VIVO, ContentType.PELICULA, ContentType.SERIE)
    // A type counts as downloaded once a sync of it stored its items.
    val loaded = types.associateWith { db.getSyncCount(it, listId) > 0 }
    val sources = GuiaDatabase.instance?.listSources(listId).orEmpty().map { it as SourceRecord }
    val downloaded = sources.filter { it.downloadedAt > 0L }
    return CardCounts(types.associateWith { db.count(it, listId) }, loaded,
        downloaded.sumOf { it.channelCount }, downloaded.isNotEmpty())
}
