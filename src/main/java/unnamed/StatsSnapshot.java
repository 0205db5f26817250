/*
 * A StatsHolder's values at one moment: the offset (-1 when none was set), the sample count and
 * the label.
 */
package unnamed;

public final class StatsSnapshot {
    public final long offsetUs;
    public final long count;
    public final String label;

    public StatsSnapshot(long offsetUs, long count, String label) {
        this.offsetUs = offsetUs;
        this.count = count;
        this.label = label;
    }
}
