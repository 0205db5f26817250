/*
 * Picks, once at class load, the Delay that mainDispatcher exposes. It is DefaultExecutor unless
 * the system property enables the dispatcher from MainDispatcherLoader.
 */
package unnamed;

public abstract class MainDispatcherHolder {
    public static final Delay mainDispatcher;

    static {
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
        }
        // The main dispatcher serves delays only when the system property enables it.
        Delay delay;
        // Only a value that Boolean.parseBoolean reads as true, such as "TRUE", switches away from
        // DefaultExecutor.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            delay = DefaultExecutor.INSTANCE;
        } else {
            DefaultDispatcher defaultDispatcher = Dispatchers.DEFAULT;
            MainDispatcher dispatcher = MainDispatcherLoader.dispatcher;
            delay = dispatcher;
            MainDispatcher immediate = dispatcher.immediate;
            if (delay == null) {
                delay = DefaultExecutor.INSTANCE;
            }
        }
        mainDispatcher = delay;
    }
}
