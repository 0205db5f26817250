/*
 * A thread waiting for a future's value, linked to the next waiter (Guava's AbstractFuture
 * Waiter). TOMBSTONE marks a list that no longer takes waiters.
 */
package unnamed;

public final class FutureWaiter {
    public static final FutureWaiter TOMBSTONE = new FutureWaiter();

    public volatile Thread thread;
    public volatile FutureWaiter next;
}
