/*
 * Fans adapter change notifications out to every registered RecyclerView observer, walking the
 * observer list from last to first. A full invalidation sets state on each view and requests a
 * layout, unless its AdapterHelper already holds pending updates. A range change queues an update
 * op on the AdapterHelper. Only the first queued op schedules work: it either posts the animation
 * runnable or sets A and requests a layout.
 */
package unnamed;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class AdapterDataObservable extends Observable {
    public final boolean hasObservers() {
        return !this.mObservers.isEmpty();
    }

    public final void notifyInvalidated() {
        for (int i = this.mObservers.size() - 1; i >= 0; i--) {
            RecyclerView recyclerView = ((AdapterObserverWrapper) this.mObservers.get(i)).recyclerView;
            recyclerView.j(null);
            recyclerView.f0.f = true;
            recyclerView.a0(true);
            if (!recyclerView.e.hasPendingUpdates()) {
                recyclerView.requestLayout();
            }
        }
    }

    public final void notifyItemRangeChanged(int i, int i2, Object obj) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            RecyclerView recyclerView = ((AdapterObserverWrapper) this.mObservers.get(size)).recyclerView;
            recyclerView.j(null);
            AdapterHelper adapterHelper = recyclerView.e;
            ArrayList arrayList = (ArrayList) adapterHelper.pendingUpdates;
            // A count below 1 queues nothing, so an empty range causes no update and no layout.
            if (i2 >= 1) {
                arrayList.add(adapterHelper.obtainUpdateOp(4, i, i2, obj));
                // The type bit is ORed in, so bits for other pending update types stay set.
                int i3 = adapterHelper.existingUpdateTypes | 4;
                adapterHelper.existingUpdateTypes = i3;
                // Only the first pending update schedules a layout pass
                if (arrayList.size() == 1) {
                    // When t and s are both set, the queued update is picked up by the runnable
                    // posted for the next animation frame; otherwise A is set and a plain layout
                    // is requested.
                    if (recyclerView.t && recyclerView.s) {
                        ItemAnimatorRunnable itemAnimatorRunnable = recyclerView.i;
                        Field field = ReflectCache.cachedField;
                        recyclerView.postOnAnimation(itemAnimatorRunnable);
                    } else {
                        recyclerView.A = true;
                        recyclerView.requestLayout();
                    }
                }
            }
        }
    }
}
