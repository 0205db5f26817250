/*
 * Lazily creates one ThreadEventLoop per thread and keeps it in a ThreadLocal, so repeated
 * getOrCreate calls on the same thread return the same loop.
 */
package unnamed;

public abstract class ThreadRegistry {
    public static final ThreadLocal current = new ThreadLocal();

    public static TimedEventLoop getOrCreate() {
        ThreadLocal threadLocal = current;
        TimedEventLoop eventLoop = (TimedEventLoop) threadLocal.get();
        if (eventLoop == null) {
            eventLoop = new ThreadEventLoop(Thread.currentThread());
            threadLocal.set(eventLoop);
        }
        return eventLoop;
    }
}
