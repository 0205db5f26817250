/*
 * Holds the default channel buffer size, read once at class load.
 */
package unnamed;

public final class ChannelDefaults {
    public static final int defaultBuffer;
    public static final ChannelDefaults INSTANCE = new ChannelDefaults();

    static {
        // Reads the system property with a default of 64, clamped to the range 1..2147483646.
        defaultBuffer = (int) DimensionUtils.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L,
                2147483646L);
    }
}
