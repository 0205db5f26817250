/*
 * The closed flag of a delayed-task queue, read through Unsafe at STATE_OFFSET: STATE_MARKER
 * (1) once the queue takes no more tasks.
 */
package unnamed;

public abstract class ClosableQueue {
    public static final int STATE_MARKER = 1;
    public static final long STATE_OFFSET;
    private volatile int _isCompleted$volatile;

    static {
        try {
            STATE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(ClosableQueue.class.getDeclaredField("_isCompleted$volatile"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
