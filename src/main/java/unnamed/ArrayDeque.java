/*
 * A double-ended queue whose size callers read as a field (Kotlin's ArrayDeque as the app's code
 * reads it): elements are added at the end and taken from the front, or all dropped at once.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ArrayDeque {
    private final java.util.ArrayDeque elements = new java.util.ArrayDeque();
    /** Number of elements held. */
    public int size;

    public boolean isEmpty() {
        return size == 0;
    }

    public Object first() {
        if (size == 0) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        return elements.peekFirst();
    }

    public Object removeFirst() {
        if (size == 0) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        size--;
        return elements.removeFirst();
    }

    public void addLast(Object element) {
        elements.addLast(element);
        size++;
    }

    public void clear() {
        elements.clear();
        size = 0;
    }
}
