/*
 * Waiter slot over a SearchState. matches claims the state's current index and lowers minIndex to
 * it when needed. routes frees the slot and returns the continuations that releaseIndex gives back
 * for that index.
 */
package unnamed;

public final class OffsetSearchState extends RouteSelector {
   public long offset;
   public kotlin.coroutines.Continuation pending;

   @Override
   public final boolean matches(ObjectPool pool) {
      SearchState state = (SearchState) pool;
      // A non-negative offset means the slot already holds an index and must not claim another.
      if (this.offset >= 0L) {
         return false;
      }
      long current = state.currentIndex;
      if (current < state.minIndex) {
         state.minIndex = current;
      }
      this.offset = current;
      return true;
   }

   @Override
   public final Continuation[] routes(ObjectPool pool) {
      SearchState state = (SearchState) pool;
      long released = this.offset;
      // -1 marks the slot as free again before the index is released.
      this.offset = -1L;
      this.pending = null;
      return state.releaseIndex(released);
   }
}
