/*
 * The steps of the add-list screen, in the order its back handling uses: how to add (phone or
 * remote), the phone pairing screen, the list type, a field, testing the list, success, the test
 * error, naming, re-entering for a forgotten PIN, the user agent, the guide address and testing
 * the guide.
 */
package unnamed;

public enum ActivityState {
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
    PROBANDO_GUIA
}
