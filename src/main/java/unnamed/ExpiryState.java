/*
 * Where a list's expiry date stands for the settings screen's texts: more than a week away (or
 * unknown), within the week, or past. The screen switches on the ordinal, in this order.
 */
package unnamed;

public enum ExpiryState {
    ACTIVO,
    POR_VENCER,
    VENCIDO
}
