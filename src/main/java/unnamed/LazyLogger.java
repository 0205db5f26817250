/*
 * Creates a java.util.logging Logger named after x on first use and caches it, using
 * double-checked locking.
 */
package unnamed;

import java.util.logging.Logger;

public final class LazyLogger {
    public final Object lock = new Object();

    public final String loggerName;
    /**
     * Volatile, so the unlocked fast path sees a logger published inside the lock fully
     * constructed.
     */
    public volatile Logger logger;

    public LazyLogger() {
        Class classRef = x.class;
        String className = classRef.getName();
        this.loggerName = className;
    }

    public final Logger getLogger() {
        Logger result = this.logger;
        if (result != null) {
            return result;
        }

        Object lockObj = this.lock;
        synchronized (lockObj) {
            result = this.logger;
            if (result != null) {
                return result;
            }

            String name = this.loggerName;
            result = Logger.getLogger(name);
            this.logger = result;
            return result;
        }
    }
}
