/*
 * A CancellationException that also carries a TimeoutTask, kept transient so serialization skips
 * it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledException extends CancellationException {

    public final transient TimeoutTask reason;

    public CancelledException(String str, TimeoutTask timeoutTask) {
        super(str);
        this.reason = timeoutTask;
    }
}
