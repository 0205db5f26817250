/*
 * A PIN try that got an answer: the PIN was right or wrong. CORRECTO and INCORRECTO are the same
 * answers under the names the add-list screen uses.
 */
package unnamed;

public enum PinOutcome implements PinResult {
    ACCEPTED,
    REJECTED;

    public static final PinOutcome CORRECTO = ACCEPTED;
    public static final PinOutcome INCORRECTO = REJECTED;
}
