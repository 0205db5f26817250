/*
 * A state of the active playlist as the screens see it: connecting, loading, loaded (ListaWrapper)
 * or ended with a failure (EventoFin).
 */
package unnamed;

public abstract class EventoReproductor {
    public EventoReproductor() {
    }
}
