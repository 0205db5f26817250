/*
 * A double-ended queue: waiting tasks of an event loop, request times of a panel account or a
 * host, oldest first; first() reads the oldest without taking it.
 */
package unnamed;

public final class TaskDeque extends java.util.ArrayDeque<Object> {
    public Object first() {
        return getFirst();
    }
}
