/*
 * Pairs a position index with a ConnectionAttempt handle for subclasses to extend.
 */
package unnamed;

public abstract class IndexedHandle {
   public final int index;

   public final ConnectionAttempt handle;

   public IndexedHandle(int index, ConnectionAttempt handle) {
      this.index = index;
      this.handle = handle;
   }
}
