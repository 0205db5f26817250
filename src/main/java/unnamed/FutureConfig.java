/*
 * Whether each cancellation of a future records its own cause (the
 * guava.concurrent.generate_cancellation_cause property) instead of sharing two instances.
 */
package unnamed;

public final class FutureConfig {
    public static final boolean noSharedCancellation = Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));

    private FutureConfig() {
    }
}
