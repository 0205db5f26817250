/*
 * What the add-list screen is opened for (extra "modo", by name): add a list, edit its address,
 * rename it, re-enter its password or address to reset a forgotten PIN, set its user agent, or
 * set its guide address.
 */
package unnamed;

public enum ModoAgregar {
    AGREGAR,
    EDITAR,
    NOMBRE,
    OLVIDO_PIN,
    AGENTE,
    GUIA;

    public static final EnumEntries entries = new EnumEntries(values());
}
