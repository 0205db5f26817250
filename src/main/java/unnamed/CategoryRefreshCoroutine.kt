/*
 * Keeps the guide's categories in step with the current account. syncCategoryOffset compares a
 * value computed on the IO dispatcher with unusedSince and reloads the whole guide when they
 * differ. reloadCategories fetches the categories on IO and then either swaps the adapter list in
 * place or falls back to loadGuideFor. Both resume on the caller's context before touching views.
 */
package unnamed

import app.nucleo.ui.VivoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Con una cuenta actual y [unusedSince] no negativo, calcula el valor de la cuenta fuera de la
 * hebra principal y, si no coincide con [unusedSince], vuelve a cargar la guía.
 */
internal suspend fun VivoActivity.syncCategoryOffset() {
    val account = AppState.currentAccount() ?: return
    if (unusedSince < 0) return

    val detected = withContext(Dispatchers.IO) { detectGuideOffset(account) }
    if (detected != unusedSince) {
        loadGuideFor(account)
    }
}

/**
 * Recarga las categorías de la cuenta. Si la categoría seleccionada ya no está en la lista nueva,
 * se recarga la guía con [loadGuideFor]; si sigue, se sustituye la lista conservando la posición
 * recordada y, si la lista de categorías tenía el foco, la categoría enfocada.
 */
internal suspend fun VivoActivity.reloadCategories(account: Account) {
    val adapter = categoriesAdapter
    val categories = withContext(Dispatchers.IO) { loadChannels(0L, account.entry.id) }
    // An identical list means nothing changed, so selection and focus are left untouched.
    if (categories == adapter.items) return

    val idActual = adapter.selectedId
    // This is -1 when the selected id is gone, which sends control to the full guide reload below.
    val posicion = categories.indexOfFirst { it.id == idActual }

    if (posicion >= 0) {
        // Id de la categoría enfocada, tomado de la lista anterior antes de sustituirla
        val focused = if (cats.hasFocus() && !lista.esperandoFoco) {
            (adapter.items.getOrNull(cats.recordada) as CategoryItem?)?.id
        } else {
            null
        }
        adapter.setItems(categories)
        // Stores the selected category's new index; for example, a selection that moves from index
        // 5 to 3 stores 3.
        cats.recordada = posicion
        focused?.let { id ->
            val w = categories.indexOfFirst { it.id == id }
            // If the focused category vanished, w is -1 and focus falls back to the first row.
            cats.scrollAndFocusPosition(if (w >= 0) w else 0)
        }
        updateCategoryHeader()
    } else {
        loadGuideFor(account)
    }
}
