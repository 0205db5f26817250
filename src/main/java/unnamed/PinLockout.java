/*
 * A PIN try refused without looking at it: too many wrong tries, so nothing is tried again for the
 * given seconds (segundos is the same value).
 */
package unnamed;

public final class PinLockout implements PinResult {
    public final int seconds;
    public final int segundos;

    public PinLockout(int seconds) {
        this.seconds = seconds;
        this.segundos = seconds;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PinLockout && ((PinLockout) other).seconds == seconds;
    }

    @Override
    public int hashCode() {
        return seconds;
    }
}
