/*
 * The atomic operations on a future's state and waiters (Guava's AbstractFuture AtomicHelper),
 * done under the future's lock; UpdaterAtomicHelper does them with field updaters instead.
 * threadUpdater is the helper in use, and disableShared says whether each cancellation records its
 * own cause.
 */
package unnamed;

public class Registry {
    public static final Registry threadUpdater = new Registry();
    public static final boolean disableShared = FutureConfig.noSharedCancellation;

    public void setThread(ThreadSlot slot, Thread thread) {
        slot.thread = thread;
    }

    public void setThread(FutureWaiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    public void setNext(FutureWaiter waiter, FutureWaiter next) {
        waiter.next = next;
    }

    public boolean casWaiters(FutureState future, FutureWaiter expect, FutureWaiter update) {
        synchronized (future) {
            if (future.waiters == expect) {
                future.waiters = update;
                return true;
            }
            return false;
        }
    }

    public boolean casListeners(FutureState future, FutureListener expect, FutureListener update) {
        synchronized (future) {
            if (future.listeners == expect) {
                future.listeners = update;
                return true;
            }
            return false;
        }
    }

    public FutureListener getAndSetListeners(FutureState future) {
        synchronized (future) {
            FutureListener old = future.listeners;
            future.listeners = FutureListener.TOMBSTONE;
            return old;
        }
    }

    public FutureWaiter getAndSetWaiters(FutureState future) {
        synchronized (future) {
            FutureWaiter old = future.waiters;
            future.waiters = FutureWaiter.TOMBSTONE;
            return old;
        }
    }

    public boolean casValue(FutureState future, Object expect, Object update) {
        synchronized (future) {
            if (future.value == expect) {
                future.value = update;
                return true;
            }
            return false;
        }
    }
}
