/*
 * Enumerates four text roles, TITULO, SECCION, NOTA and OPCION, with no fields or behavior.
 */
package unnamed;

public enum TextRole {
    TITULO,
    SECCION,
    NOTA,
    OPCION
}
