/*
 * currentThreshold returns 50 while debugFlag holds true, otherwise 60 while
 * PlaybackSettings.enabledFlag holds true, otherwise 0. overrideFlag is the same holder as
 * debugFlag.
 */
package unnamed;

public abstract class ThresholdPolicy {
    public static final MutableStateHolder debugFlag = StateFlows.a(false);
    public static final MutableStateHolder overrideFlag = debugFlag;
    public static volatile int cachedLevel;

    public static int currentThreshold() {
        if ((Boolean) debugFlag.getValue()) {
            return 50;
        }
        if ((Boolean) PlaybackSettings.enabledFlag.getValue()) {
            return 60;
        }
        return 0;
    }
}
