/*
 * Suspension state for ContentCache.fetchAndStore. list, result and label keep what must survive a
 * suspension, and each resume re-enters fetchAndStore with this object.
 */
package unnamed;

import java.util.List;

public final class ReadContinuation extends Continuation2 {
   public List list;
   public Object result;
   public int label;
   public final ContentCache cache;

   public ReadContinuation(ContentCache cache, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.cache = cache;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      return cache.fetchAndStore(null, null, this);
   }
}
