/*
 * Five menu sections in a fixed declaration order.
 */
package unnamed;

public enum MenuSection {
    RED,
    SERVIDOR,
    CUENTA,
    CANAL,
    TV
}
