/*
 * A fixed set of three anchor positions with no fields or behavior.
 */
package unnamed;

public enum Anchor {
    INICIO,
    CENTRO,
    FIN;


}
