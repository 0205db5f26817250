/*
 * A sink that drops all data. write skips byteCount bytes so the source counts them as consumed,
 * and flush and close do nothing.
 */
package unnamed;

public final class DiscardingSink implements CacheEntry {
   @Override
   public final void flush() {
   }

   @Override
   public final Timeout timeout() {
      return Timeout.NONE;
   }

   @Override
   public final void close() {
   }

   @Override
   public final void write(Buffer2 source, long byteCount) {
      source.skip(byteCount);
   }
}
