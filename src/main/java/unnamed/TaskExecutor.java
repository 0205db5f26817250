/*
 * The threads the HTTP stack's background work runs on.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class TaskExecutor {
    public static final Executor EXECUTOR = JobTag.EXECUTOR;
}
