/*
 * Process-wide static holder of a last token, a retry count, an entries map and a shared
 * Semaphore from createSemaphore(8, 1).
 */
package unnamed;

import java.util.HashMap;

public abstract class StateCache {
    public static String lastToken;
    public static int retryCount;
    public static final HashMap entries = new HashMap();
    public static final kotlinx.coroutines.sync.Semaphore semaphore = Coroutines.createSemaphore(8, 1);
}
