/*
 * Makes the daemon threads of the app's background executors, named by kind.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final byte kind;

    public NamedThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, kind == 4 ? "panel" : "segundo-plano-" + kind);
        thread.setDaemon(true);
        return thread;
    }
}
