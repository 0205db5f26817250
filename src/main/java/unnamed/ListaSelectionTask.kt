/*
 * Replaces the channel adapter's items and moves the list to the position found for a given item,
 * and applies marks read on the IO dispatcher to the visible channels. Both are extensions on
 * VivoActivity. They read the activity's shared adapter, categoryJob, selection and busy state. A
 * category load still running can therefore change what they see.
 */
package unnamed

import app.nucleo.ui.VivoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ktlint-disable filename

/**
 * Aplica [list] al adaptador de canales y mueve la lista a la posicion
 * obtenida para [item]. Si el adaptador estaba vacio, enfoca la categoria
 * recordada.
 */
internal suspend fun VivoActivity.ListaSelectionTask(
    list: List<StreamItem>,
    item: StreamItem,
    isLista: Boolean,
) {
    val marcasHelper0 = channelAdapter
    // Esperar a que termine la carga de categoria en curso (si hay una):
    categoryJob?.join()

    // This count is taken before replaceItems changes the list, so it tells whether the adapter
    // was empty before this call.
    val currentRecordadaId = marcasHelper0.items.size
    // The index returned by replaceItems is then used as the list position for item.
    val i = replaceItems(list, item.id, marcasHelper0.items)
    if (currentRecordadaId > 0) {
        if (isLista) {
            lista.scrollAndFocusPosition(i)
        } else {
            lista.jumpToPosition(i)
        }
    } else {
        // When the adapter was empty, no channel position is moved. Only the list mode focuses the
        // stored category.
        if (isLista) {
            cats.scrollAndFocusPosition(cats.recordada)
        }
    }

    updateInfo()
}

/**
 * Lee las marcas en segundo plano y, si la categoria [text] sigue mostrandose,
 * las aplica a los elementos visibles.
 */
internal suspend fun VivoActivity.ListaSelectionTaskSearch(
    text: String,
    extra: String,
    isLista: Boolean,
) {
    val adapter = channelAdapter
    val (i, j) =
        withContext(Dispatchers.IO) {
            readMarks(extra, text, isLista)
        }

    // The marks are used only if category text is still the selected one and the activity is not
    // busy. Otherwise the result of the IO read is dropped.
    if (text == categoriesAdapter.selectedId && !busy) {
        if (categoryJob != null && categoryJob!!.isActive) {
            return
        }

        // Si los canales ya no coinciden con los leidos, se recarga la categoria.
        if (j != null && j != adapter.items.map { it.id }) {
            restoredState = null
            loadCategory(text)
            return
        }

        // Only entries whose marked flag really changes are notified, so unchanged rows are not
        // rebound.
        adapter.items.forEachIndexed { idx, e ->
            if (e.favorite != i.contains(e.id)) {
                e.favorite = i.contains(e.id)
                adapter.notifyItemChanged(idx)
            }
        }
        // These two items get their flag set directly, with no adapter notification.
        listOfNotNull(selectedChannel, playingChannel).forEach { e -> e.favorite = i.contains(e.id) }

        refreshMarks()
    }
}

/**
 * The favourite marks of a list (the ids of its favourite channels) and, for the list mode, the
 * ids of the channels of category text as the catalogue has them now, to tell whether the shown
 * channels are still those.
 */
internal fun VivoActivity.readMarks(listId: String, text: String, isLista: Boolean): Pair<Set<Long>, List<Long>?> {
    val favorites = CatalogDatabase.query(repository, listId, ContentType.VIVO, "*favoritos", 0, null, null, 56).map { it.id }.toHashSet()
    val hidden = hiddenChannels(listId)
    val channels = if (isLista) fetchChannels(this, text, listId, BooleanBox()).map { it.id }.filter { it !in hidden } else null
    return Pair(favorites, channels)
}
