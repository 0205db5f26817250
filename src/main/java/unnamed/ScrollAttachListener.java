/*
 * Scroll listener of several lists, chosen by kind: a list tracker refreshes its visible items
 * once scrolling stops (0), a scroll hint follows the list (1), a codec list updates its edge
 * fades (2), and the series header opens again when a fling brings its list back to the top (5).
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import app.nucleo.ui.ZonaSerie;

public final class ScrollAttachListener extends RecyclerViewScrollListener {
    public final Object owner;
    public final byte kind;

    public ScrollAttachListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (this.kind == 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            VisibleItemTracker tracker = (VisibleItemTracker) this.owner;
            if (tracker.pendingRefresh) {
                tracker.refreshVisibleItems();
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 1:
                ((SegmentEncoder) this.owner).updateFadeHint();
                return;
            case 2:
                ((CodecAdapter) this.owner).updateAlpha();
                return;
            case 5:
                if (!recyclerView.canScrollVertically(-1)) {
                    ZonaSerie zona = (ZonaSerie) this.owner;
                    zona.detachFromRecycler();
                    zona.animateToState(true);
                }
                return;
            default:
                return;
        }
    }
}
