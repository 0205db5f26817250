/*
 * Filled once at class load; index i holds the value at angle i·π/4, so indexes 0 to 7 cover one
 * full turn.
 */
package unnamed;

/** Cosenos y senos de los múltiplos de π/4. */
public abstract class TrigTables {
    public static final float[] COS_TABLE = new float[8];
    public static final float[] SIN_TABLE = new float[8];

    static {
        for (int i = 0; i < 8; i++) {
            double a = Math.PI * i / 4;
            COS_TABLE[i] = (float) Math.cos(a);
            SIN_TABLE[i] = (float) Math.sin(a);
        }
    }
}
