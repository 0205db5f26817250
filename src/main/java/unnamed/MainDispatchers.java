/*
 * The Android main looper's dispatcher (main), with its immediate form (main.immediate) that
 * runs at once when already on the main thread.
 */
package unnamed;

public final class MainDispatchers {
    public static final MainDispatcher main = new MainDispatcher(kotlinx.coroutines.Dispatchers.getMain());

    private MainDispatchers() {
    }
}
