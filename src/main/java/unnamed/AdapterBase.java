/*
 * Base class for list adapters: a RecyclerView.Adapter of the app's row holders. Subclasses supply
 * the item count, holder creation and binding; the served Adapter holds the observers, the notify
 * methods, stable ids and the optional hooks.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AdapterBase extends RecyclerView.Adapter<BaseViewHolder> {
}
