/*
 * Wraps a continuation with an int decision field that is accessed through Unsafe. afterResume
 * compares that field to decide whether a value arrived before suspension or must be resumed
 * through a dispatched call.
 */
package unnamed;

import sun.misc.Unsafe;

public final class DispatchedResumer extends DelegatingCall {
   /**
    * Offset of _decision$volatile, resolved once and used for the volatile reads and the
    * compare-and-swap.
    */
   public static final long STATE_OFFSET;
   private volatile int _decision$volatile;

   static {
      try {
         STATE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(DispatchedResumer.class.getDeclaredField("_decision$volatile"));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final void afterCompletion(Object value) {
      this.afterResume(value);
   }

   @Override
   public final void afterResume(Object value) {
      Unsafe unsafe;
      long offset;
      do {
         unsafe = UnsafeAccess.UNSAFE;
         offset = STATE_OFFSET;
         // State 0 is moved to 2 by compare-and-swap, and the loop retries if another thread
         // changed it in between. Any state other than 0 or 1 means a repeated resume, which only
         // logs a warning.
         int state = unsafe.getIntVolatile(this, offset);
         if (state != 0) {
            // State 1: already suspended, so the result is dispatched.
            if (state == 1) {
               PlayerUtils.resumeWithDispatched(DimensionUtils.intercepted(this.wrapped), Coroutines.resultOf(value));
               return;
            }
            Logger2.warn("Already resumed");
            return;
         }
      } while (!unsafe.compareAndSwapInt(this, offset, 0, 2));
   }

   public DispatchedResumer(Continuation continuation, CoroutineContext context) {
      super(continuation, context);
   }

   /**
    * Rethrows any Throwable unchecked through an erased generic cast, so the static initializer
    * needs no wrapping.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
