/*
 * Returns the exception held by a FailureResult, or null for any other object, including null,
 * since instanceof is false for null.
 */
package unnamed;

import java.io.Serializable;

public abstract class ThrowableExtractor implements Serializable {
    public static final Throwable extractThrowable(Object result) {
        Throwable throwablePart = null;
        if (result instanceof FailureResult) {
            FailureResult result2 = (FailureResult) result;
            throwablePart = result2.exception;
        }
        return throwablePart;
    }
}
