/*
 * A job as the screens keep it: release cancels it (with cause, or a default one for null).
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface ReleasableJob extends kotlinx.coroutines.Job {
    default void release(CancellationException cause) {
        cancel(cause);
    }
}
