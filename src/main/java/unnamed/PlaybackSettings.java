/*
 * The 60 Hz display setting of the playback screens ("video":"pantalla_60", stored as "r<mode>:si"
 * through writer): whether the user turned it on, how many switches were tried since start, the
 * state of the running switch, and frameRateOverride, which the playback screens observe.
 */
package unnamed;

public final class PlaybackSettings {
    public static volatile int mode;
    public static volatile PrefsWriter writer;
    public static volatile boolean enabled60;
    public static volatile int attempts;
    /** Whether a display mode switch is in progress. */
    public static final MutableStateHolder state = ChannelHelper.createState(Boolean.FALSE);
    /** Whether playback screens ask the display for 60 Hz. */
    public static final MutableStateHolder frameRateOverride = ChannelHelper.createState(Boolean.FALSE);
    public static final MutableStateHolder enabledFlag = frameRateOverride;

    private PlaybackSettings() {
    }
}
