/*
 * Handles uncaught errors by logging a warning under a tag that the kind byte chooses. Kind 0 logs
 * under "Biblioteca" for background jobs; any other kind logs under "GuiaListas".
 */
package unnamed;

public final class ErrorLoggingCallback extends ContextElement implements ExceptionHandler {
    public final byte kind;

    public ErrorLoggingCallback(ContextKey key, byte b) {
        super(key);
        this.kind = b;
    }

    @Override // unnamed.ExceptionHandler
    public final void handleException(Throwable th) {
        // The exception is only logged, not rethrown, so the failure does not propagate further
        // from here.
        switch (this.kind) {
            case 0:
                LogTag logTag = ErrorLogs.helper;
                ErrorLogs.logWarning("Biblioteca", "error no previsto en un trabajo de fondo", th);
                break;
            default:
                LogTag logTag2 = ErrorLogs.helper;
                ErrorLogs.logWarning("GuiaListas", "error no previsto en la gu\u00eda", th);
                break;
        }
    }
}
