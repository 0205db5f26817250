/*
 * dispatcher: the main looper's dispatcher.
 */
package unnamed;

public final class MainDispatcherLoader {
    public static final MainDispatcher dispatcher = MainDispatchers.main;

    private MainDispatcherLoader() {
    }
}
