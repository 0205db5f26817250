/*
 * The active network is Wi-Fi: its band in GHz (5.0, 2.4, or 0.0 when unknown) and its signal
 * level from 0 (weak) to 4 (excellent), or -1 when the connection info could not be read.
 */
package unnamed;

public final class WifiInfo2 extends Coroutines {
    public final double ghz;
    public final int signalLevel;

    public WifiInfo2(double ghz, int signalLevel) {
        this.ghz = ghz;
        this.signalLevel = signalLevel;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WifiInfo2 && ((WifiInfo2) other).ghz == ghz && ((WifiInfo2) other).signalLevel == signalLevel;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(ghz) * 31 + signalLevel;
    }
}
