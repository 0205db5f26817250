/*
 * Asks a dispatcher whether resuming in the given context needs a dispatch (the yield helper in
 * ViewClipUtils).
 */
package unnamed;

public final class DispatchUtils {
    private DispatchUtils() {
    }

    public static boolean safeIsDispatchNeeded(kotlinx.coroutines.CoroutineDispatcher dispatcher,
            kotlin.coroutines.CoroutineContext context) {
        return dispatcher.isDispatchNeeded(context);
    }
}
