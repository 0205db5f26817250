/*
 * A runner of background jobs on a thread pool: enqueue hands a job to the pool, where a drain
 * (DelayedTask2 kind 9) takes the ready jobs one by one and runs each; a job that asks to run
 * again goes back to its queue after the delay it returned. Its log is the one the job runtime
 * writes to, so a check of its level here matches what gets written.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class Executor2 {
    public static final Logger logger = Logger.getLogger("unnamed.Job");

    /** Where the drains run (the backend of this runner is the runner itself). */
    public final Executor2 backend = this;
    public final ThreadPoolExecutor executor;
    public final ArrayDeque<Job> ready = new ArrayDeque<>();

    public Executor2(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    public final synchronized void enqueue(Job job) {
        this.ready.add(job);
        this.executor.execute(new DelayedTask2(this, (byte) 9));
    }

    /** The next ready job, or null; called under this runner's lock. */
    public final Job nextJob() {
        return this.ready.poll();
    }

    public final void runJob(Job job) {
        long next = job.runOnce();
        if (next != -1L && job.tag != null) {
            job.tag.schedule(job, next);
        }
    }
}
