/*
 * Exposes a static default concurrency value that is set to zero when the class loads.
 */
package unnamed;

public abstract class FlowConfig {
    public static final int defaultConcurrency;

    static {
        defaultConcurrency = 0;
        Assertions.readSystemProperty("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, 2147483647L);
    }
}
