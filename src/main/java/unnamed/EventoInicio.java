/*
 * The playlist state before anything was asked: nothing loaded and nothing failed.
 */
package unnamed;

public final class EventoInicio extends EventoReproductor {
    public static final EventoInicio INSTANCE = new EventoInicio();

    private EventoInicio() {
    }

    @Override
    public final String toString() {
        return "Inicio";
    }
}
