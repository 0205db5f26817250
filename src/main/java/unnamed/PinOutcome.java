/*
 * The plain outcomes of a PIN check: the PIN was right, or it was wrong and no lockout started.
 * CORRECTO and INCORRECTO are the same outcomes under the add-list screen's names.
 */
package unnamed;

public enum PinOutcome implements Closeables, PinResult {
    ACCEPTED,
    REJECTED;

    public static final PinOutcome CORRECTO = ACCEPTED;
    public static final PinOutcome INCORRECTO = REJECTED;
}
