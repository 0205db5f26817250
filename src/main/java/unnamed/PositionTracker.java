/*
 * Holds a public deadline field, 0 until assigned, and compares the value read from its own time
 * source, built in the constructor, against it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Guarda un instante límite y dice si la fuente de tiempo todavía no lo alcanzó.
 */
public final class PositionTracker {

    public final Task source;
    public final Task timeSource;
    public final Handler handler;
    public long deadline;
    public final ListenerTask task;

    public PositionTracker(Task source) {
        Task task = new ConfigProvider((byte) 14);
        this.timeSource = task;
        this.source = source;
        this.handler = new Handler(Looper.getMainLooper());
        this.task = new ListenerTask(this, (byte) 21);
    }

    /**
     * The comparison is strict, so this returns false once the time equals the deadline.
     */
    public boolean beforeDeadline() {
        return ((Number) this.timeSource.get()).longValue() < deadline;
    }

    /** True while the retry window is still open, the same test as beforeDeadline. */
    public boolean isPending() {
        return beforeDeadline();
    }
}
