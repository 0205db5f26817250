/*
 * Takes one value: the listener an event is delivered to, or the thing a task works on.
 */
package unnamed;

public interface Consumer {
    void accept(Object value);
}
