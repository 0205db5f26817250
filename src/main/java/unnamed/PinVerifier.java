/*
 * Told when a list's PIN-protected state changed, so the screen asks again.
 */
package unnamed;

public interface PinVerifier {
    void notifyChange();
}
