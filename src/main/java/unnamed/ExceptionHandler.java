/*
 * A coroutine context element told of a failure no one else handled (ErrorLoggingCallback logs it).
 */
package unnamed;

public interface ExceptionHandler {
    void handleException(Throwable th);
}
