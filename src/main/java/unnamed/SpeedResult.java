/*
 * A finished speed test: the average download speed in megabits per second and the speeds
 * measured along the download, in order (Double each), which the chart draws.
 */
package unnamed;

import java.util.List;

public final class SpeedResult {
    public final double mbps;
    public final List samples;

    public SpeedResult(double mbps, List samples) {
        this.mbps = mbps;
        this.samples = samples;
    }
}
