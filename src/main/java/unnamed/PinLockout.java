/*
 * The outcome of a PIN check made while too many failures keep the profile locked: how many
 * seconds remain before another PIN is taken.
 */
package unnamed;

public final class PinLockout implements Closeables, PinResult {
    public final int segundos;
    public final int seconds;

    public PinLockout(int segundos) {
        this.segundos = segundos;
        this.seconds = segundos;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PinLockout && ((PinLockout) other).segundos == segundos;
    }

    @Override
    public int hashCode() {
        return segundos;
    }
}
