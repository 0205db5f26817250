/*
 * The process's last word on an uncaught exception: the failure is written to the shutdown log
 * (cierre.txt, first line the exception, then "causa: " and the trace), which the next start
 * turns into a report, and the handler that was there before takes over.
 */
package unnamed;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            Throwable cause = error.getCause() != null ? error.getCause() : error;
            java.io.File file = StatsManager.crashLog().shutdownFile();
            file.getParentFile().mkdirs();
            FileUtilsKt.writeText(file, error.getClass().getName() + ": " + error.getMessage() + "\n"
                    + "causa: " + cause.getClass().getName() + "\n" + ErrorLogs.getStackTraceString(error));
        } catch (Throwable ignored) {
            // the crash is what matters; a log that cannot be written is let go
        }
        if (previous != null) previous.uncaughtException(thread, error);
    }
}
