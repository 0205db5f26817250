/*
 * Told about a timestamp jump of a live stream that was left as it is (microseconds).
 */
package unnamed;

public interface DriftReporter {
    void report(long deltaUs);
}
