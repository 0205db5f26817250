/*
 * Two small choices that share one enum: where a list's guide comes from (LISTA: the list's own
 * guide; PROVEEDOR: the provider's; OTRA: an address the person gave), saved under its key in the
 * "eleccion:" preferences; and what a slow connection looks like to the no-signal panel, whose
 * advice is picked by ordinal (SIN_INTERNET first, then a weak signal).
 */
package unnamed;

public enum ErrorKind {
    SIN_INTERNET("sin_internet"),
    SENAL_DEBIL("senal_debil"),
    LISTA("lista"),
    PROVEEDOR("proveedor"),
    OTRA("otra");

    public static final ValueList VALUES = new ValueList(values());

    public final String key;

    ErrorKind(String key) {
        this.key = key;
    }
}
