/*
 * The state a future keeps: its value, its waiters and its listeners, changed atomically through
 * a Registry helper.
 */
package unnamed;

public abstract class FutureState {
    public volatile Object value;
    public volatile FutureWaiter waiters;
    public volatile FutureListener listeners;
}
