/*
 * A dispatcher that owns threads and can be closed.
 */
package unnamed;

import java.io.Closeable;

public abstract class ExecutorDispatcher extends CoroutineDispatcher implements Closeable {
    @Override
    public abstract void close();
}
