/*
 * Collects offload flags and builds the support object only when they are consistent.
 */
package unnamed;

public final class OffloadFormatBuilder {
    public boolean formatSupported;
    public boolean secondaryFlagB;
    public boolean secondaryFlagC;

    /**
     * Secondary flags set without formatSupported are rejected with a warning and null; for
     * example, false, true, false returns null.
     */
    public final OffloadSupport build() {
        if (this.formatSupported || (!this.secondaryFlagB && !this.secondaryFlagC)) {
            return new OffloadSupport(this);
        }
        Logger.warn("AudioOffloadSupport", "Secondary offload attribute fields are true but primary isFormatSupported is false");
        return null;
    }
}
