/*
 * Returns the exception held by a FailureResult (or by Kotlin's own failed Result, which Kotlin's
 * coroutine machinery hands in), or null for any other object, including null, since instanceof is
 * false for null.
 */
package unnamed;

import java.io.Serializable;

public abstract class ThrowableExtractor implements Serializable {
    public static final Throwable extractThrowable(Object result) {
        Throwable throwablePart = null;
        if (result instanceof FailureResult) {
            FailureResult result2 = (FailureResult) result;
            throwablePart = result2.exception;
        } else if (result instanceof kotlin.Result.Failure) {
            throwablePart = ((kotlin.Result.Failure) result).exception;
        }
        return throwablePart;
    }
}
