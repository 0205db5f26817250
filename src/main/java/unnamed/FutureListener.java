/*
 * A listener of a future, linked to the next one (Guava's AbstractFuture Listener). TOMBSTONE
 * marks a list that no longer takes listeners.
 */
package unnamed;

public final class FutureListener {
    public static final FutureListener TOMBSTONE = new FutureListener();

    public volatile FutureListener next;
}
