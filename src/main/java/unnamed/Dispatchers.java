/*
 * The app's dispatchers: DEFAULT (also Default, defaultDispatcher) for CPU work on the shared
 * pool, IO for blocking work, Main for the Android main looper.
 */
package unnamed;

public final class Dispatchers {
    public static final DefaultDispatcher DEFAULT = DefaultDispatcher.instance;
    public static final DefaultDispatcher Default = DEFAULT;
    public static final DefaultDispatcher defaultDispatcher = DEFAULT;
    public static final IoDispatcher IO = IoDispatcher.INSTANCE;
    public static final kotlinx.coroutines.MainCoroutineDispatcher Main = kotlinx.coroutines.Dispatchers.getMain();

    private Dispatchers() {
    }
}
