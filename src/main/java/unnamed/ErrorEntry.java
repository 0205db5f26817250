/*
 * One distinct error a usage report keeps: its message, its normalized trace and how many times it
 * happened (1 to 10000; MetricsCollector raises the count in place).
 */
package unnamed;

public final class ErrorEntry {
    public final String message;
    public int count;
    public final String trace;

    public ErrorEntry(String message, int count, String trace) {
        this.message = message;
        this.count = count;
        this.trace = trace;
    }
}
