/*
 * A switch table by enum ordinal: ordinals 5, 6, 4 and 10 give case labels 1, 2, 3 and 4. Its
 * enum is unknown (this project's PlayerState is a plain holder, not an enum) and nothing reads it.
 */
package unnamed;

// Tabla de casos de un switch, indexada por ordinal
public abstract class PlayerStateSwitchMap {

    public static final int[] $SwitchMap$unnamed$PlayerState;

    static {
        // 11 slots, enough for ordinal 10, the highest one set; ordinals left unset stay 0, which
        // matches no case label.
        int[] cases = new int[11];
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
