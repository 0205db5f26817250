/*
 * Base class for list adapters. Subclasses supply the item count, holder creation and binding. The
 * notify methods are passed to the shared observer set so attached lists refresh. Optional hooks
 * do nothing by default, item ids default to -1 and view types to 0.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AdapterBase {
    public final int policy;
    public final AdapterDataObservable observers;
    public boolean hasStableIds;

    public abstract int getItemCount();

    public abstract void onBindViewHolder(BaseViewHolder holder, int position);

    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public AdapterBase() {
        this.observers = new AdapterDataObservable();
        this.hasStableIds = false;
        this.policy = 1;
    }

    public final void notifyDataSetChanged() {
        this.observers.notifyInvalidated();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * Payloads are ignored unless this is overridden, so partial updates fall back to a full bind.
     */
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position, List payloads) {
        onBindViewHolder(baseViewHolder, position);
    }

    public long getItemId(int position) {
        return -1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    }

    public void onViewAttachedToWindow(BaseViewHolder holder) {
    }

    public void onViewDetachedFromWindow(BaseViewHolder holder) {
    }

    public void onViewRecycled(BaseViewHolder holder) {
    }

    public final void notifyItemChanged(int position) {
        // Reports one item at position with a null payload.
        this.observers.notifyItemRangeChanged(position, 1, null);
    }

    public final void notifyItemRangeChanged(int position, int itemCount, Object payload) {
        this.observers.notifyItemRangeChanged(position, itemCount, payload);
    }

    public final void setHasStableIds(boolean stableIds) {
        // The stable-id flag can change only while no observer is registered; otherwise
        // Checks.fail is called and the flag stays as it was.
        if (!this.observers.hasObservers()) {
            this.hasStableIds = stableIds;
            return;
        }
        Checks.fail("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
    }
}
