/*
 * Days left of a trial licence, counted in whole days after today: a trial that ends at the next
 * midnight has 0 days left (it ends today), one that ends three midnights ahead has 2.
 */
package unnamed;

public final class TrialClock {
    private TrialClock() {
    }

    /** end and now in epoch seconds; today is the start of the current local day in seconds. */
    public static Integer daysLeft(long end, long now, long today) {
        if (end <= now) {
            return 0;
        }
        return (int) ((end - 1L - today) / 86400L);
    }
}
