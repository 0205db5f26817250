/*
 * Notifications for the app's list adapters: a full refresh, or a rebind of every row when the
 * items are the same ones (their decorations changed).
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterUtils {
    private AdapterUtils() {
    }

    public static void refresh(RecyclerView.Adapter adapter) {
        adapter.notifyDataSetChanged();
    }

    public static void notifyItemsUnchanged(RecyclerView.Adapter adapter) {
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }
}
