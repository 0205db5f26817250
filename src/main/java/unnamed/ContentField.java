/*
 * The child element of a guide channel or programme whose text the parser is collecting: a
 * channel's display name, a programme's title, subtitle, description or category, or none.
 */
package unnamed;

public enum ContentField {
    NINGUNO,
    NOMBRE,
    TITULO,
    SUBTITULO,
    DESCRIPCION,
    CATEGORIA
}
