/*
 * A Timeout that watches a piece of work from the outside. enter starts a watchdog for the
 * timeout or deadline that is set, and exit stops it and tells whether it went off in between.
 * When it goes off, timedOut runs on the watchdog thread, so a subclass can close the socket or
 * stream that the work is blocked on. Every enter must be matched by an exit.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TimeoutScope extends Timeout {
    public static final ScheduledThreadPoolExecutor WATCHDOG;

    static {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, runnable -> {
            Thread thread = new Thread(runnable, "Vigilante de plazos");
            thread.setDaemon(true);
            return thread;
        });
        executor.setRemoveOnCancelPolicy(true);
        WATCHDOG = executor;
    }

    private ScheduledFuture pending;
    private boolean fired;

    public final void enter() {
        long timeoutNanos = this.timeoutNanos;
        boolean hasDeadline = this.hasDeadline;
        if (timeoutNanos == 0L && !hasDeadline) {
            return;
        }
        long waitNanos = timeoutNanos;
        if (hasDeadline) {
            long untilDeadline = this.deadlineNanos - System.nanoTime();
            waitNanos = timeoutNanos != 0L ? Math.min(timeoutNanos, untilDeadline) : untilDeadline;
        }
        synchronized (this) {
            if (pending != null) {
                throw new IllegalStateException("Unbalanced enter/exit");
            }
            fired = false;
            pending = WATCHDOG.schedule(this::fire, Math.max(0L, waitNanos), TimeUnit.NANOSECONDS);
        }
    }

    /** Returns true if the watchdog went off since the matching enter. */
    public final boolean exit() {
        synchronized (this) {
            if (pending == null) {
                return false;
            }
            pending.cancel(false);
            pending = null;
            boolean result = fired;
            fired = false;
            return result;
        }
    }

    private void fire() {
        synchronized (this) {
            if (pending == null) {
                return;
            }
            fired = true;
        }
        timedOut();
    }

    /** Called on the watchdog thread when the time runs out. */
    public void timedOut() {
    }

    public IOException newTimeoutException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }
}
