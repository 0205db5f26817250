/*
 * Builds ordinal lookup tables for SortMode, DisplayMode and LoadStage in the static initializer.
 * Only the DisplayMode table is kept, in $SwitchMap$unnamed$vp0, where ordinal 1 maps to 1,
 * ordinal 2 to 2 and every other ordinal to 0.
 */
package unnamed;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$unnamed$vp0;

    static {
        int[] sortModes = new int[SortMode.values().length];
        try {
            sortModes[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sortModes[3] = 2;
        } catch (NoSuchFieldError e) {}
        int[] displayModes = new int[DisplayMode.values().length];
        try {
            displayModes[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            displayModes[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$vp0 = displayModes;
        int[] loadStages = new int[LoadStage.values().length];
        try {
            loadStages[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            loadStages[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
