/*
 * The error of taking from an empty queue.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class CollectionErrors {
    private CollectionErrors() {
    }

    public static void throwEmpty() {
        throwNew();
    }

    private static void throwNew() {
        throw new NoSuchElementException("ArrayDeque is empty.");
    }
}
