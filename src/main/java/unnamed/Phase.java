/*
 * Where the licence check stands since the process started: the first check, or a later one.
 */
package unnamed;

public enum Phase {
    PRIMERA,
    SIGUIENTE
}
