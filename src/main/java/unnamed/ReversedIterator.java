/*
 * Iterator of a list read backwards: delegate is the iterator of the list underneath, which it
 * walks from the end toward the start.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ReversedIterator implements ListIterator, RemovableMarker {
    public final ListIterator delegate;

    protected ReversedIterator(ListIterator delegate) {
        this.delegate = delegate;
    }
}
