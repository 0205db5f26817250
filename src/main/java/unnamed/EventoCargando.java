/*
 * The playlist state while its catalog downloads: how many of the content types are done.
 */
package unnamed;

public final class EventoCargando extends EventoReproductor {
    public final int done;
    public final int total;

    public EventoCargando(int done, int total) {
        this.done = done;
        this.total = total;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof EventoCargando && ((EventoCargando) other).done == this.done
                && ((EventoCargando) other).total == this.total;
    }

    @Override
    public final int hashCode() {
        return this.done * 31 + this.total;
    }

    @Override
    public final String toString() {
        return "Cargando(" + this.done + "/" + this.total + ")";
    }
}
