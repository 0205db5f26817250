/*
 * The tokens the guide parser's tokenizer hands on: a start tag (ABRE), an end tag (CIERRA), a run
 * of text (TEXTO) and the end of the input (FIN).
 */
package unnamed;

public enum XmlToken {
    ABRE,
    CIERRA,
    TEXTO,
    FIN
}
