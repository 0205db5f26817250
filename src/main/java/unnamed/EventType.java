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
    INCORRECTA("C01", MenuSection.CUENTA),
    CUENTA_INVALIDA("C02", MenuSection.CUENTA),
    PROHIBIDA("C03", MenuSection.CUENTA),
    CUENTA_VENCIDA("C04", MenuSection.CUENTA),
    CUENTA_ESTADO("C05", MenuSection.CUENTA),
    CUENTA_OTRO("C06", MenuSection.CUENTA),
    VENCIDA("C07", MenuSection.CUENTA),
    SIN_ACCESO("C08", MenuSection.CUENTA),
    // servidor
    NO_RESPONDE("S01", MenuSection.SERVIDOR),
    SERVIDOR_FALLO("S02", MenuSection.SERVIDOR),
    SERVIDOR_OTRO("S03", MenuSection.SERVIDOR),
    NO_ENCONTRADA("S04", MenuSection.SERVIDOR),
    REDIRECCION("S05", MenuSection.SERVIDOR),
    LIMITE("S06", MenuSection.SERVIDOR),
    ANCHO_BANDA("S07", MenuSection.SERVIDOR),
    BLOQUEADA("S08", MenuSection.SERVIDOR),
    RESTRINGIDA_LEGAL("S09", MenuSection.SERVIDOR),
    INSEGURA("S10", MenuSection.SERVIDOR),
    DNS_SERVIDOR("S11", MenuSection.SERVIDOR),
    PAUSA_PANEL("S12", MenuSection.SERVIDOR),
    TEMPORAL("S13", MenuSection.SERVIDOR),
    LISTA_INVALIDA("S14", MenuSection.SERVIDOR),
    // red
    SIN_RED("R01", MenuSection.RED),
    DNS("R02", MenuSection.RED),
    TIEMPO("R03", MenuSection.RED),
    PORTAL("R04", MenuSection.RED),
    LENTA("R05", MenuSection.RED),
    // aparato
    ACTUALIZACION("T04", MenuSection.TV),
    HORA("T01", MenuSection.TV),
    CERTIFICADO("T02", MenuSection.TV),
    SIN_ESPACIO("T03", MenuSection.TV);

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
