/*
 * One notification for a listener: invoke calls the listener's method for it.
 */
package unnamed;

public interface ListenerEvent {
    void invoke(Object listener);
}
