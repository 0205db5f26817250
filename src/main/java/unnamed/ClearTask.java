/*
 * Start-up jobs App runs off the main thread, by kind: 16 prepares the shared HTTP clients (on
 * the "http-iniciar" thread), 7 makes the first statistics pass (reports of how the app ended
 * last time, the running marker) once the crash handler is in place.
 */
package unnamed;

public final class ClearTask implements Runnable {
    public final byte kind;

    public ClearTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 16) {
            if (HttpClient.appContext == null) HttpClient.appContext = ServiceLocator.context;
            HttpClient.getClients();
        } else if (kind == 7) {
            new StatsFlushTask(true).run();
        }
    }
}
