/*
 * The shared-flow state its collector slots (OffsetSearchState) point into: currentIndex is where
 * a new collector starts, minIndex the smallest index a collector still holds. releaseIndex lets
 * go of a collector's index, moves minIndex on to the smallest index still held, and returns the
 * emitters that may go on: this state buffers no values, so no emitter waits on it.
 */
package unnamed;

public class SearchState extends ObjectPool {
    private static final Continuation[] NO_EMITTERS = new Continuation[0];
    public long currentIndex;
    public long minIndex = Long.MAX_VALUE;

    public final Continuation[] releaseIndex(long index) {
        if (index <= this.minIndex) {
            long smallest = this.currentIndex;
            RouteSelector[] slots = this.pool;
            if (slots != null) {
                for (RouteSelector slot : slots) {
                    if (slot instanceof OffsetSearchState && ((OffsetSearchState) slot).offset >= 0L) {
                        smallest = Math.min(smallest, ((OffsetSearchState) slot).offset);
                    }
                }
            }
            this.minIndex = smallest;
        }
        return NO_EMITTERS;
    }
}
