/*
 * Implements the atomic operations for future state and its waiter nodes through five
 * AtomicReferenceFieldUpdater instances supplied by the caller. A waiter's thread and next links
 * get ordered lazy writes. The waiters, listeners and value fields get compare-and-set loops and
 * atomic swaps to the TOMBSTONE markers. Each updater must target the field of the class its
 * method receives, or the updater throws ClassCastException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UpdaterAtomicHelper extends Registry {
   public final AtomicReferenceFieldUpdater threadUpdater;
   public final AtomicReferenceFieldUpdater waiterNextUpdater;
   public final AtomicReferenceFieldUpdater waitersUpdater;
   public final AtomicReferenceFieldUpdater listenersUpdater;
   public final AtomicReferenceFieldUpdater valueUpdater;

   public UpdaterAtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater waiterNextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
      this.threadUpdater = threadUpdater;
      this.waiterNextUpdater = waiterNextUpdater;
      this.waitersUpdater = waitersUpdater;
      this.listenersUpdater = listenersUpdater;
      this.valueUpdater = valueUpdater;
   }

   @Override
   public final void setNext(FutureWaiter waiter, FutureWaiter newValue) {
      // lazySet gives an ordered write without an immediate visibility guarantee for other
      // threads.
      this.waiterNextUpdater.lazySet(waiter, newValue);
   }

   @Override
   public final void setThread(FutureWaiter waiter, Thread newValue) {
      this.threadUpdater.lazySet(waiter, newValue);
   }

   @Override
   public final boolean casWaiters(FutureState future, FutureWaiter expect, FutureWaiter update) {
      Object current;
      do {
         // A failed compareAndSet is retried while the field still equals expect. false is
         // returned only after the field is seen holding some other value.
         if (this.waitersUpdater.compareAndSet(future, expect, update)) {
            return true;
         }

         current = this.waitersUpdater.get(future);
      } while(current == expect);

      return false;
   }

   @Override
   public final boolean casListeners(FutureState future, FutureListener expect, FutureListener update) {
      Object current;
      do {
         if (this.listenersUpdater.compareAndSet(future, expect, update)) {
            return true;
         }

         current = this.listenersUpdater.get(future);
      } while(current == expect);

      return false;
   }

   @Override
   public final FutureListener getAndSetListeners(FutureState future) {
      // Swapping in TOMBSTONE returns the previous head in one atomic step, so only one caller
      // receives the existing list. Any later swap gets TOMBSTONE back.
      return (FutureListener) this.listenersUpdater.getAndSet(future, FutureListener.TOMBSTONE);
   }

   @Override
   public final FutureWaiter getAndSetWaiters(FutureState future) {
      return (FutureWaiter) this.waitersUpdater.getAndSet(future, FutureWaiter.TOMBSTONE);
   }

   @Override
   public final boolean casValue(FutureState future, Object expect, Object update) {
      Object current;
      do {
         // Same retry rule as the waiters and listeners: the loop gives up only once the value
         // differs from expect.
         if (this.valueUpdater.compareAndSet(future, expect, update)) {
            return true;
         }

         current = this.valueUpdater.get(future);
      } while(current == expect);

      return false;
   }
}
