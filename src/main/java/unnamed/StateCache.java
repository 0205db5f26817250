/*
 * Process-wide static holder of a last token, a retry count, an entries map and a shared
 * signal flow (no replay, 8 buffered, oldest dropped) of the resolver ids that replaced a list.
 */
package unnamed;

import java.util.HashMap;

public abstract class StateCache {
    public static String lastToken;
    public static int retryCount;
    public static final HashMap entries = new HashMap();
    public static final kotlinx.coroutines.flow.MutableSharedFlow updates = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 8, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
}
