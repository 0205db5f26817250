/*
 * How the player may hand compressed audio to the output without decoding it (offload): mode 0
 * never, 1 when supported, 2 required; gapless and speed changes may also be required. DEFAULT
 * never offloads.
 */
package unnamed;

public final class LoadPolicy {
    public static final LoadPolicy DEFAULT = new LoadPolicy(0, false, false);
    public final int mode;
    public final boolean gaplessSupportRequired;
    public final boolean speedChangeSupportRequired;

    public LoadPolicy(int mode, boolean gaplessSupportRequired, boolean speedChangeSupportRequired) {
        this.mode = mode;
        this.gaplessSupportRequired = gaplessSupportRequired;
        this.speedChangeSupportRequired = speedChangeSupportRequired;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LoadPolicy)) {
            return false;
        }
        LoadPolicy that = (LoadPolicy) other;
        return this.mode == that.mode && this.gaplessSupportRequired == that.gaplessSupportRequired
                && this.speedChangeSupportRequired == that.speedChangeSupportRequired;
    }

    @Override
    public int hashCode() {
        return (this.mode * 31 + (this.gaplessSupportRequired ? 1 : 0)) * 31 + (this.speedChangeSupportRequired ? 1 : 0);
    }
}
