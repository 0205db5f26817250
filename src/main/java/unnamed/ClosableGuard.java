/*
 * Closeable over a cache entry. The first close marks the handle closed under the DiskCache lock,
 * then closes the delegate and commits the handle's connection.
 */
package unnamed;

public final class ClosableGuard extends CloseableBase {
   public final DiskCache lock;
   public final TsStreamSource handle;

   public ClosableGuard(DiskCache lock, TsStreamSource handle, CacheEntry delegate) {
      super(delegate);
      this.lock = lock;
      this.handle = handle;
   }

   @Override
   public final void close() {
      DiskCache lock = this.lock;
      TsStreamSource handle = this.handle;
      // only the first close commits
      synchronized (lock) {
         if (handle.closed) {
            return;
         }
         handle.closed = true;
      }
      // The delegate close and the commit run outside the lock; later calls have already returned
      // early, so each runs at most once.
      super.close();
      ((SegmentEncoder) this.handle.connection).commit();
   }
}
