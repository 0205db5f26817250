/*
 * An adapter base that rebinds on-screen rows in place when asked. Subclasses supply getItems and
 * updateItem. refreshVisibleItems bumps generation and calls updateItem for each visible holder
 * that castHolder accepts. While the list scrolls it only sets pendingRefresh; within 300 ms of
 * the last scroll it also posts scrollRunnable for the remaining time. Holders attached later are
 * rebound in onViewAttachedToWindow when their stored generation or position is stale. The list
 * reference, scroll listener and posted runnable are set up on attach and dropped on detach.
 */
package unnamed;

import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import app.nucleo.ui.ListaTv;

import java.util.List;

public abstract class VisibleItemTracker extends AdapterBase {

    /**
     * Set only while attached. Without it, refreshVisibleItems only bumps generation.
     */
    public RecyclerView recyclerView;
    public final ScrollAttachListener scrollListener;
    public final ListenerTask scrollRunnable;
    /**
     * Bumped on every refresh request, even when nothing is rebound, so holders bound earlier
     * count as stale when reattached.
     */
    public int generation;
    public boolean pendingRefresh;

    public VisibleItemTracker() {
        this.scrollListener = new ScrollAttachListener(this, (byte) 0);
        this.scrollRunnable = new ListenerTask(this, (byte) 0);
    }

    public abstract List getItems();

    public abstract void updateItem(BaseViewHolder baseViewHolder, int i);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(this.scrollListener);
        // Removes any delayed refresh still queued so it cannot run after detach.
        recyclerView.removeCallbacks(this.scrollRunnable);
        this.recyclerView = null;
    }

    @Override
    public final void onViewAttachedToWindow(BaseViewHolder baseViewHolder2) {
        int f = baseViewHolder2.getPosition();
        if (f >= 0 && f < getItems().size()) {
            // The holder must implement IntStateSource, or the cast throws. getCount is compared
            // with generation and getQuality with the position.
            IntStateSource holderState = (IntStateSource) baseViewHolder2;
            // rebind only holders bound for another generation or position
            if (holderState.getCount() != this.generation || holderState.getQuality() != f) {
                updateItem(baseViewHolder2, f);
            }
        }
    }

    /**
     * Only FocusableHolder instances are rebound by refreshVisibleItems; anything else returns
     * null and is skipped. Subclasses may override.
     */
    public BaseViewHolder castHolder(BaseViewHolder baseViewHolder2) {
        if (baseViewHolder2 instanceof FocusableHolder) {
            return (FocusableHolder) baseViewHolder2;
        }
        return null;
    }

    /**
     * Subclasses may return false to skip rebinding; generation still advances.
     */
    public boolean shouldUpdate() {
        return true;
    }

    public final void refreshVisibleItems() {
        this.generation++;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null && shouldUpdate()) {
            // A non-zero scroll state means the list is dragging or settling, since
            // SCROLL_STATE_IDLE is 0. The refresh is only flagged pending and is not rescheduled
            // here.
            if (recyclerView.getScrollState() != 0) {
                this.pendingRefresh = true;
                return;
            }
            long uptimeMillis = Long.MAX_VALUE;
            ListaTv b = recyclerView instanceof ListaTv ? (ListaTv) recyclerView : null;
            if (b != null) {
                // A lastScrollUptime of 0, or a list that is not a ListaTv, leaves the elapsed
                // time at Long.MAX_VALUE, so the refresh runs at once.
                long j = b.lastScrollUptime;
                if (j != 0) {
                    uptimeMillis = SystemClock.uptimeMillis() - j;
                }
            }
            // postpone the refresh until 300 ms have passed
            if (uptimeMillis < 300) {
                this.pendingRefresh = true;
                ListenerTask onAttachStateChangeListener = this.scrollRunnable;
                // Any earlier queued run is removed so only one stays posted. For example, a
                // scroll 120 ms ago posts the run for 180 ms later.
                recyclerView.removeCallbacks(onAttachStateChangeListener);
                recyclerView.postDelayed(onAttachStateChangeListener, 300 - uptimeMillis);
                return;
            }
            this.pendingRefresh = false;
            int childCount = recyclerView.getChildCount();
            // Only attached children are walked. Positions outside the item list, such as -1 for a
            // holder being removed, are skipped.
            for (int i = 0; i < childCount; i++) {
                BaseViewHolder castHolder = castHolder((BaseViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i)));
                if (castHolder != null) {
                    int f = castHolder.getPosition();
                    if (f >= 0 && f < getItems().size()) {
                        updateItem(castHolder, f);
                    }
                }
            }
        }
    }
}
