/*
 * When a silent install was started: while the app was in the background (FONDO) or in the
 * small hours (MADRUGADA). The key travels with the install's result ("momento") and is saved
 * with it.
 */
package unnamed;

public enum UpdateTrigger {
    FONDO("fondo"),
    MADRUGADA("madrugada");

    public static final TriggerList entradas = new TriggerList(values());

    public final String clave;
    public final String moment;

    UpdateTrigger(String clave) {
        this.clave = clave;
        this.moment = clave;
    }
}
