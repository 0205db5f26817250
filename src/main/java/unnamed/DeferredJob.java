/*
 * Invoker whose result can be awaited through a ParallelCollector, cancelled with a cause, or read
 * once completed.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface DeferredJob extends Invoker {

    Object awaitValue(Continuation continuation);

    void cancelWith(CancellationException cause);

    Object getCompletedValue();

    public static final ChannelDefaults KEY = ChannelDefaults.INSTANCE;
}
