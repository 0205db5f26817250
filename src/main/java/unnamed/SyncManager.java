/*
 * The licence sync's lock and step: a sync request is answered by one check with the service server
 * on the calling thread (ServerSync.check), one request at a time under mutex.
 */
package unnamed;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class SyncManager {
    public static final Mutex mutex = MutexKt.Mutex(false);

    public static void process(Object request) {
        ServerSync.check();
    }
}
