/*
 * Runs each submitted runnable on a new PriorityWorkerThread, always named fonts-androidx.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityWorkerThread(runnable, "fonts-androidx");
    }
}
