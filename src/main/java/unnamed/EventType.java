/*
 * What went wrong, as the diagnostics, the error cards and the add-list screen name it. Each kind
 * has the code shown to the person and saved in the "diagnostico" preferences, the key its
 * "don't show again" mark is saved under, and the settings section that can fix it (menu, also
 * read as category); texto is the code as a problem's saved text, and a kind carries no message of
 * its own (mensaje). B, E, V, X and Y are the names some callers still use for LISTA_INVALIDA,
 * CUENTA_VENCIDA, HORA, SIN_ESPACIO and CERTIFICADO.
 */
package unnamed;

public enum EventType {
    // cuenta
    INCORRECTA("C-01", MenuSection.CUENTA),
    CUENTA_INVALIDA("C-02", MenuSection.CUENTA),
    PROHIBIDA("C-03", MenuSection.CUENTA),
    CUENTA_VENCIDA("C-04", MenuSection.CUENTA),
    CUENTA_ESTADO("C-05", MenuSection.CUENTA),
    CUENTA_OTRO("C-06", MenuSection.CUENTA),
    VENCIDA("C-07", MenuSection.CUENTA),
    SIN_ACCESO("C-08", MenuSection.CUENTA),
    // servidor
    NO_RESPONDE("S-01", MenuSection.SERVIDOR),
    SERVIDOR_FALLO("S-02", MenuSection.SERVIDOR),
    SERVIDOR_OTRO("S-03", MenuSection.SERVIDOR),
    NO_ENCONTRADA("S-04", MenuSection.SERVIDOR),
    REDIRECCION("S-05", MenuSection.SERVIDOR),
    LIMITE("S-06", MenuSection.SERVIDOR),
    ANCHO_BANDA("S-07", MenuSection.SERVIDOR),
    BLOQUEADA("S-08", MenuSection.SERVIDOR),
    RESTRINGIDA_LEGAL("S-09", MenuSection.SERVIDOR),
    INSEGURA("S-10", MenuSection.SERVIDOR),
    DNS_SERVIDOR("S-11", MenuSection.SERVIDOR),
    PAUSA_PANEL("S-12", MenuSection.SERVIDOR),
    TEMPORAL("S-13", MenuSection.SERVIDOR),
    LISTA_INVALIDA("S-14", MenuSection.SERVIDOR),
    // red
    SIN_RED("R-01", MenuSection.RED),
    DNS("R-02", MenuSection.RED),
    TIEMPO("R-03", MenuSection.RED),
    PORTAL("R-04", MenuSection.RED),
    LENTA("R-05", MenuSection.RED),
    // aparato
    ACTUALIZACION("T-04", MenuSection.TV),
    HORA("T-01", MenuSection.TV),
    CERTIFICADO("T-02", MenuSection.TV),
    SIN_ESPACIO("T-03", MenuSection.TV);

    public static final EventType B = LISTA_INVALIDA;
    public static final EventType E = CUENTA_VENCIDA;
    public static final EventType V = HORA;
    public static final EventType X = SIN_ESPACIO;
    public static final EventType Y = CERTIFICADO;

    public final String code;
    public final String key;
    public final MenuSection menu;
    public final MenuSection category;
    public final String texto;
    public final String mensaje = null;

    EventType(String code, MenuSection menu) {
        this.code = code;
        this.key = "visto_" + code;
        this.menu = menu;
        this.category = menu;
        this.texto = code;
    }

    /** The kind saved under code, or null. */
    public static EventType fromCode(String code) {
        for (EventType type : values()) {
            if (type.code.equals(code)) return type;
        }
        return null;
    }
}
