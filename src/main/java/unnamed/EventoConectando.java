/*
 * The playlist state while the app connects to the list's server.
 */
package unnamed;

public final class EventoConectando extends EventoReproductor {
    public static final EventoConectando INSTANCE = new EventoConectando();

    private EventoConectando() {
    }

    @Override
    public final String toString() {
        return "Conectando";
    }
}
