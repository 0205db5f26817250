/*
 * Visibility event kinds, each carrying a fixed lowercase string value.
 */
package unnamed;

public enum VisibilityEvent {
    CAMBIO("cambio"),
    SALIO("salio"),
    FONDO("fondo"),
    SIN_TOCAR("sin_tocar");

    public final String value;

    VisibilityEvent(String value) {
        this.value = value;
    }
}
