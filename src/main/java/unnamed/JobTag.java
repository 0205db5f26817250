/*
 * A queue of Jobs of the HTTP stack, such as a connection's writes and pings. schedule runs a job
 * after a delay in nanoseconds on a shared pool of daemon threads; when runOnce returns a delay of
 * 0 or more, the job runs again after it, and -1 ends it. trigger drops the jobs still waiting.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class JobTag {
    public static final ScheduledThreadPoolExecutor EXECUTOR;

    static {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2, runnable -> {
            Thread thread = new Thread(runnable, "Tareas de red");
            thread.setDaemon(true);
            return thread;
        });
        executor.setRemoveOnCancelPolicy(true);
        EXECUTOR = executor;
    }

    public final String name;
    public final ArrayList waiting = new ArrayList();

    public JobTag(String name) {
        this.name = name;
    }

    public synchronized void schedule(Job job, long delayNanos) {
        job.tag = this;
        job.nextExecuteNanoTime = System.nanoTime() + delayNanos;
        waiting.removeIf(future -> ((ScheduledFuture) future).isDone());
        waiting.add(EXECUTOR.schedule(() -> run(job), delayNanos, TimeUnit.NANOSECONDS));
    }

    private void run(Job job) {
        long next = job.runOnce();
        if (next != -1L) {
            schedule(job, next);
        }
    }

    public synchronized void trigger() {
        for (Object future : waiting) {
            ((ScheduledFuture) future).cancel(false);
        }
        waiting.clear();
    }

    @Override
    public String toString() {
        return name;
    }
}
