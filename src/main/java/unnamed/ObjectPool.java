/*
 * Hands out RouteSelector instances from a growable array under the pool's own lock and counts how
 * many are in use; release returns one and resumes any continuations it yields outside the lock.
 */
package unnamed;

import java.util.Arrays;

public abstract class ObjectPool {
    public RouteSelector[] pool;
    public int size;
    public int nextIndex;

    public final RouteSelector acquire() {
        RouteSelector routeSelector;
        synchronized (this) {
            RouteSelector[] slots = this.pool;
            if (slots == null) {
                RouteSelector[] created = newArray();
                this.pool = created;
                slots = created;
            } else if (this.size >= slots.length) {
                Object[] grown = Arrays.copyOf(slots, slots.length * 2);
                this.pool = (RouteSelector[]) grown;
                slots = (RouteSelector[]) grown;
            }
            int index = this.nextIndex;
            // Scans circularly from nextIndex, filling empty slots with new instances, and takes
            // the first one whose matches(this) accepts; the next scan resumes after it.
            while (true) {
                routeSelector = slots[index];
                if (routeSelector == null) {
                    routeSelector = newInstance();
                    slots[index] = routeSelector;
                }
                index++;
                index = index >= slots.length ? 0 : index;
                if (routeSelector.matches(this)) {
                    this.nextIndex = index;
                    this.size++;
                    return routeSelector;
                }
            }
        }
    }

    public RouteSelector newInstance() {
        OffsetSearchState state = new OffsetSearchState();
        state.offset = -1L;
        return state;
    }

    public RouteSelector[] newArray() {
        return new OffsetSearchState[2];
    }

    public final void release(RouteSelector routeSelector) {
        Continuation[] continuations;
        synchronized (this) {
            this.size--;
            // When nothing is in use, the scan restarts from the first slot.
            if (this.size == 0) {
                this.nextIndex = 0;
            }
            continuations = routeSelector.routes(this);
        }
        // Continuations are resumed after the lock is dropped, so their code never runs while this
        // pool's monitor is held.
        for (Continuation continuation : continuations) {
            if (continuation != null) {
                continuation.resumeWith(UnitValue.INSTANCE);
            }
        }
    }
}
