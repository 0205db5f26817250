/*
 * A finished computation's value as a coroutine frame hands it on (Kotlin's Result, boxed). A
 * failure travels as a FailureResult that holds the exception; ResultUtils.throwOnFailure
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
        return value instanceof FailureResult ? value.toString() : "Success(" + value + ")";
    }
}
