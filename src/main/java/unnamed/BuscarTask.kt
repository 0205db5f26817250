/*
 * Runs a search through the calling activity's search source, passing text, tag, items, limit and
 * the exact flag unchanged. Each function casts the activity to one concrete class. Passing the
 * other kind of activity throws ClassCastException.
 */
package unnamed

import app.nucleo.celular.BuscarCelularActivity
import app.nucleo.ui.BuscarActivity

internal suspend fun BuscarTask(
    activity: BaseCategoriesActivity,
    text: String,
    tag2: String,
    items: List<ChannelItem>,
    limit: Int,
    exact: Boolean,
) = (activity as BuscarActivity).searchSource().search(text, tag2, items, limit, exact)

internal suspend fun BuscarCelularTask(
    activity: BaseCategoriesActivity,
    text: String,
    tag2: String,
    items: List<ChannelItem>,
    limit: Int,
    exact: Boolean,
) = (activity as BuscarCelularActivity).searchSource().search(text, tag2, items, limit, exact)
