/*
 * The look of a card or dialog button: a tonal (soft filled) button, the violet call to action,
 * or a plain text button.
 */
package unnamed;

public enum ContactStyle {
    TONAL,
    VIOLETA,
    TEXTO
}
