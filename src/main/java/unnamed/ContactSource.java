/*
 * Where the user pays a renewal: at a cash desk (CAJA).
 */
package unnamed;

public enum ContactSource {
    CAJA
}
