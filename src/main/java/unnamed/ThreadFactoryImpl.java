/*
 * Makes the daemon threads of the app's background schedulers, named by kind.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryImpl implements ThreadFactory {
    public final byte kind;

    public ThreadFactoryImpl(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        String name;
        switch (kind) {
            case 1:
                name = "ranuras";
                break;
            case 5:
                name = "servidor-local";
                break;
            default:
                name = "tareas-" + kind;
                break;
        }
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }
}
