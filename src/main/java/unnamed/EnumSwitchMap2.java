/*
 * Switch table indexed by ContentKind ordinal. Only ordinal 3 maps to case 1; every other ordinal
 * stays 0.
 */
package unnamed;

public abstract class EnumSwitchMap2 {
    public static final int[] $SwitchMap$unnamed$ContentKind;

    static {
        int[] is = new int[ContentKind.values().length];
        try {
            is[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$ContentKind = is;
    }
}
