/*
 * A playback event a screen reacts to: the account and the content it is about, the item itself
 * (also read as elemento and, for the PIN check, requiresPin), the name of the selection it names
 * and when it happened.
 */
package unnamed;

public final class ActivityEvent {
    public final String cuentaId;
    public final long contenidoId;
    public final StreamItem item;
    public final StreamItem elemento;
    public final StreamItem requiresPin;
    public final String name;
    public final long timestamp;

    public ActivityEvent(String cuentaId, long contenidoId, StreamItem item, String name, long timestamp) {
        this.cuentaId = cuentaId;
        this.contenidoId = contenidoId;
        this.item = item;
        this.elemento = item;
        this.requiresPin = item;
        this.name = name;
        this.timestamp = timestamp;
    }
}
