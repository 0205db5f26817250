/*
 * Returns the exception held by a Result.Failure, or null for any other object, including null,
 * since instanceof is false for null.
 */
package unnamed;

import java.io.Serializable;

public abstract class ThrowableExtractor implements Serializable {
    public static final Throwable extractThrowable(Object result) {
        Throwable throwablePart = null;
        if (result instanceof Result.Failure) {
            Result.Failure result2 = (Result.Failure) result;
            throwablePart = result2.exception;
        }
        return throwablePart;
    }
}
