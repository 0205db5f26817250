/*
 * A task due at a deadline, held in one TimedItem heap: tryScheduleOn adds it and dispose takes it
 * out. _heap holds the owning TimedItem, or the removed marker once the task is disposed; after
 * that the task can never be scheduled again. Both scheduling and disposal lock the task first and
 * then the heap, always in that order. Tasks are ordered by deadline through compareTo.
 */
package unnamed;

public abstract class DelayedTask implements Runnable, Comparable, DisposableHandle {
    private volatile Object _heap;
    public long deadline;
    /**
     * Stays -1 until the heap places the task; dispose passes it to TimedItem.remove.
     */
    public int heapIndex;

    public DelayedTask(final long deadline) {
        this.deadline = deadline;
        this.heapIndex = -1;
    }

    // Returns 0 when scheduled, 1 when the queue no longer accepts tasks, 2 when this task was already removed.
    public final int tryScheduleOn(long now, final TimedItem timedItem, final ClosableQueue closableQueue) {
        synchronized (this) {
            if (this._heap == AppUtils.REMOVED_TASK_MARKER) {
                return 2;
            }
            synchronized (timedItem) {
                // Times are clamped so a deadline never falls before the heap's time. First, now
                // drops to the earliest queued deadline if that is earlier. Then timeMillis only
                // moves forward, and now takes the larger of the two. Finally this deadline is
                // raised to at least now. Example: now 100, first deadline 80 and timeMillis 90
                // give now 90, so a deadline of 50 becomes 90.
                DelayedTask first = timedItem.items != null ? timedItem.items[0] : null;
                int marker = ClosableQueue.STATE_MARKER;
                if (UnsafeAccess.UNSAFE.getIntVolatile(closableQueue, ClosableQueue.STATE_OFFSET) != 1) {
                    if (first == null) {
                        timedItem.timeMillis = now;
                    } else {
                        long firstDeadline = first.deadline;
                        if (firstDeadline - now < 0) {
                            now = firstDeadline;
                        }
                        long queueTime = timedItem.timeMillis;
                        if (now - queueTime > 0) {
                            timedItem.timeMillis = now;
                        } else {
                            now = queueTime;
                        }
                    }
                    if (this.deadline - now < 0) {
                        this.deadline = now;
                    }
                    timedItem.add(this);
                    return 0;
                }
                return 1;
            }
        }
    }

    @Override // unnamed.DisposableHandle
    public final void dispose() {
        TimedItem timedItem;
        synchronized (this) {
            Object obj = this._heap;
            if (obj != AppUtils.REMOVED_TASK_MARKER) {
                if (obj instanceof TimedItem) {
                    timedItem = (TimedItem) obj;
                } else {
                    timedItem = null;
                }
                if (timedItem != null) {
                    synchronized (timedItem) {
                        Object obj2 = this._heap;
                        if (!(obj2 instanceof BaseEntry)) {
                            obj2 = null;
                        }
                        if (((BaseEntry) obj2) != null) {
                            timedItem.remove(this.heapIndex);
                        }
                    }
                }
                // Set even when the task was never in a heap, so a later tryScheduleOn returns 2
                // and setHeap fails.
                this._heap = AppUtils.REMOVED_TASK_MARKER;
            }
        }
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        DelayedTask delayedTask = (DelayedTask) obj;
        // Checking the sign of the difference keeps the order right even if deadlines wrap past
        // Long.MAX_VALUE; for example, 10 against 5 gives 1.
        long diff = this.deadline - delayedTask.deadline;
        if (diff > 0) {
            return 1;
        }
        return diff < 0 ? -1 : 0;
    }

    public final void setHeap(TimedItem timedItem) {
        if (this._heap != AppUtils.REMOVED_TASK_MARKER) {
            this._heap = timedItem;
            return;
        }
        Logger2.fail("Failed requirement.");
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.deadline + "]";
    }
}
