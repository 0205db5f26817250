/*
 * The answer to a PIN try: right (PinOutcome.ACCEPTED), wrong (PinOutcome.REJECTED), or too many
 * wrong tries, wait (PinLockout).
 */
package unnamed;

public interface PinResult {
}
