/*
 * Executor whose behaviour is fixed at construction: mode 0 silently discards every submitted
 * task, and any other mode runs the task at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ByteModeExecutor implements Executor {
    public final byte mode;

    public ByteModeExecutor(byte b) {
        this.mode = b;
    }

    private final void runInline(Runnable runnable) {
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case (byte) 0:
                // Mode 0 drops the task.
                break;
            default:
                runnable.run();
                break;
        }
    }
}
