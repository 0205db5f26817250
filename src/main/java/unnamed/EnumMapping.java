/*
 * Maps each TriState ordinal to a switch case number: 0 to 1, 1 to 2 and 2 to 3. Any ordinal left
 * unassigned stays 0.
 */
package unnamed;

public abstract class EnumMapping {
    public static final int[] $SwitchMap$unnamed$TriState;

    static {
        int[] ordinals = new int[TriState.values().length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$TriState = ordinals;
    }
}
