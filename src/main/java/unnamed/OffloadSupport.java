/*
 * Whether the audio output can take a format compressed (offloaded), and if so whether gapless
 * playback and speed changes work offloaded. NO_OFFLOAD: it cannot.
 */
package unnamed;

public final class OffloadSupport {
    public static final OffloadSupport NO_OFFLOAD = new OffloadSupport(new OffloadFormatBuilder());
    public final boolean formatSupported;
    public final boolean gaplessSupported;
    public final boolean speedChangeSupported;

    public OffloadSupport(OffloadFormatBuilder builder) {
        this.formatSupported = builder.formatSupported;
        this.gaplessSupported = builder.secondaryFlagB;
        this.speedChangeSupported = builder.secondaryFlagC;
    }
}
