/*
 * The identity read from the newest of the two identity files.
 */
package unnamed;

public final class Cancelable extends CancelHandle {
    public final WatchData identity;

    public Cancelable(WatchData identity) {
        this.identity = identity;
    }
}
