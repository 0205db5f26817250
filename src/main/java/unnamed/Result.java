/*
 * A finished computation's value as a coroutine frame hands it on (Kotlin's Result, boxed). A
 * failure travels as a Result.Failure that holds the exception; ResultUtils.throwOnFailure
 * rethrows it.
 */
package unnamed;

import java.io.Serializable;

public final class Result implements Serializable {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Result && AppUtils.areEqual(value, ((Result) other).value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value instanceof Failure ? value.toString() : "Success(" + value + ")";
    }

    /*
     * Serializable wrapper for a non-null throwable that marks a failed result; equality and hash
     * delegate to the exception, and toString prints Failure(exception).
     */
    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable th) {
            // Rejects a null throwable at construction, so exception is never null.
            th.getClass();
            this.exception = th;
        }

        public final boolean equals(Object obj) {
            return (obj instanceof Failure) && AppUtils.areEqual(this.exception, ((Failure) obj).exception);
        }

        public final int hashCode() {
            return this.exception.hashCode();
        }

        public final String toString() {
            return "Failure(" + this.exception + ")";
        }
    }
}
