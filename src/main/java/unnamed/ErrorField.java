/*
 * Fixed set of twelve constants with no fields or behaviour.
 */
package unnamed;

public enum ErrorField
{
    COMO,
    CELULAR,
    TIPO,
    CAMPO,
    PROBANDO,
    BIEN,
    ERROR,
    NOMBRE,
    OLVIDO,
    USER_AGENT,
    GUIA,
    PROBANDO_GUIA;

    private ErrorField()
    {
    }
}
