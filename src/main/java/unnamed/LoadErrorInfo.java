/*
 * A failed load as the retry policy sees it: the error and which attempt in a row failed.
 */
package unnamed;

public final class LoadErrorInfo {
    public final Object exception;
    public final int attempt;

    public LoadErrorInfo(Object exception, int attempt) {
        this.exception = exception;
        this.attempt = attempt;
    }
}
