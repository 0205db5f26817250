/*
 * What the person made of a category: hidden (OCULTA) or favourite (FAVORITA), which goes first.
 */
package unnamed;

public enum CategoryState {
    OCULTA,
    FAVORITA
}
