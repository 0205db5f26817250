/*
 * Tracks the users of a dispatcher in one long. Flagged acquires add 2^32, others add 1, and
 * release subtracts the same amount. Shutdown runs when the total drops to zero or below, but only
 * after an unflagged acquire has set waitingForRelease. For example, acquire(false),
 * acquire(true), release(true), release(false) moves the total through 1, 4294967297, 1 and 0, and
 * then calls shutdown.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * Event loop with a use counter and a queue of pending tasks.
 */
public abstract class TimedEventLoop extends CoroutineDispatcher {
    public static final int NONE = 0;
    public long counters;
    public boolean waitingForRelease;

    public ArrayDeque<DispatchedTask> taskQueue;

    public final void release(boolean allowReclec) {
        // Uses with the flag set are counted in the upper 32 bits.
        counters -= allowReclec ? 4294967296L : 1L;
        if (counters <= 0L && waitingForRelease) {
            shutdown();
        }
    }

    public final void enqueueTask(DispatchedTask task) {
        ArrayDeque<DispatchedTask> taskQueue = this.taskQueue;
        if (taskQueue == null) {
            // The queue is created on the first enqueue; until then runNextTask treats the null
            // queue as empty and returns false.
            taskQueue = new ArrayDeque<>();
            this.taskQueue = taskQueue;
        }
        taskQueue.addLast(task);
    }

    public final void acquire(boolean allowReclec) {
        counters += allowReclec ? 4294967296L : 1L;
        if (!allowReclec) {
            waitingForRelease = true;
        }
    }

    public final boolean runNextTask() {
        ArrayDeque<DispatchedTask> q = taskQueue;
        if (q == null) return false;
        DispatchedTask task = (DispatchedTask) (q.isEmpty() ? null : q.removeFirst());
        if (task == null) return false;

        task.run();
        return true;
    }

    public abstract long nextTimeNanos();

    public abstract void shutdown();
}
