/*
 * Declares three requirement levels, ordered NECESARIO, OPCIONAL, then SONDA.
 */
package unnamed;

public enum Requirement {
    NECESARIO,
    OPCIONAL,
    SONDA
}
