/*
 * Days left until a moment (epoch seconds), counted by local calendar days: 0 on its last day,
 * negative once past.
 */
package unnamed;

import java.util.TimeZone;

public final class TurnStateUtils {
    private TurnStateUtils() {
    }

    /** untilSeconds and nowSeconds are epoch seconds; today is the local day number of now. */
    public static int remainingDays(long untilSeconds, long nowSeconds, long today) {
        long offset = TimeZone.getDefault().getOffset(untilSeconds * 1000L) / 1000L;
        long untilDay = Math.floorDiv(untilSeconds + offset, 86400L);
        return (int) (untilDay - today);
    }
}
