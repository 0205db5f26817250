/*
 * The licence expiry notice: the expiry date as the server wrote it and the days left (negative
 * once it has expired).
 */
package unnamed;

public final class EstadoAviso {
    public final String fecha;
    public final int dias;

    public EstadoAviso(String fecha, int dias) {
        this.fecha = fecha;
        this.dias = dias;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof EstadoAviso && ((EstadoAviso) other).dias == this.dias
                && java.util.Objects.equals(((EstadoAviso) other).fecha, this.fecha);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hashCode(this.fecha) * 31 + this.dias;
    }
}
