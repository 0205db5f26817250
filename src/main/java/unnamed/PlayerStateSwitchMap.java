/*
 * Maps each PlayerState ordinal to a switch case label.
 */
package unnamed;

// Tabla de casos del switch sobre PlayerState, indexada por ordinal
public abstract class PlayerStateSwitchMap {

    public static final int[] $SwitchMap$unnamed$PlayerState;

    static {
        // Has one slot per ButtonAction constant (the same cases as ActionSwitchMap); ordinals left unset stay 0, which matches no case
        // label.
        int[] cases = new int[ButtonAction.values().length];
        try {
            // Ordinals 5, 6, 4 and 10 map to case labels 1, 2, 3 and 4.
            cases[5] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[6] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[10] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$PlayerState = cases;
    }

}
