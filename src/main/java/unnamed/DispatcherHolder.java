/*
 * Holds the shared Default dispatcher; reading it makes sure the pool is set up.
 */
package unnamed;

public final class DispatcherHolder {
    public static final DefaultDispatcher defaultDispatcher = DefaultDispatcher.instance;

    private DispatcherHolder() {
    }
}
