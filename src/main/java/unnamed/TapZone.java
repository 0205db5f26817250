/*
 * Where a tap on the phone player landed: the left third (back), the middle or the right third
 * (forward).
 */
package unnamed;

public enum TapZone {
    ATRAS,
    MEDIO,
    ADELANTE
}
