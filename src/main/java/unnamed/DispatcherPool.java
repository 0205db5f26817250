/*
 * The updater's dispatcher: the shared Default pool.
 */
package unnamed;

public final class DispatcherPool {
    public static final DefaultDispatcher defaultDispatcher = DefaultDispatcher.instance;

    private DispatcherPool() {
    }
}
