/*
 * The licence statuses that carry no data: ESPERA (the device waits to be activated), CARGANDO
 * (the first answer of the licence server is pending) and IDLE (the app is in the background and
 * does not poll).
 */
package unnamed;

public final class IdleStatus extends ConfigBase {
    public static final IdleStatus ESPERA = new IdleStatus("Espera");
    public static final IdleStatus CARGANDO = new IdleStatus("Cargando");
    public static final IdleStatus IDLE = new IdleStatus("Inactivo");

    public final String name;

    private IdleStatus(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
