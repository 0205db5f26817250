/*
 * The dispatcher the app's start launches its session work on: io, the IO dispatcher.
 */
package unnamed;

public final class AppDispatchers {
    public static final IoDispatcher io = IoDispatcher.INSTANCE;

    private AppDispatchers() {
    }
}
