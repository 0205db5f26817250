/*
 * Immutable value that groups six fields: conGuia, hasta, the porOrigen map, the fallo flag and
 * two timestamps. Equality, hashing and text output all cover the same fields. Two instances with
 * the same values are therefore interchangeable as keys or in comparisons.
 */
package unnamed;

import java.util.Map;

public final class DownloadState {
    public final int conGuia;
    public final boolean fallo;
    public final long hasta;
    public final long ultimaBajada;
    public final long ultimoIntento;
    public final Map porOrigen;

    public DownloadState(int i, long j, Map map, boolean z, long j2, long j3) {
        this.conGuia = i;
        this.hasta = j;
        this.porOrigen = map;
        this.fallo = z;
        this.ultimoIntento = j2;
        this.ultimaBajada = j3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadState)) {
            return false;
        }
        DownloadState estado = (DownloadState) obj;
        // porOrigen is compared with the map's equals, so two maps with the same entries count as
        // equal whatever their type. A null map throws here.
        return this.conGuia == estado.conGuia && this.hasta == estado.hasta && this.porOrigen.equals(estado.porOrigen) && this.fallo == estado.fallo && this.ultimoIntento == estado.ultimoIntento && this.ultimaBajada == estado.ultimaBajada;
    }

    @Override
    public final int hashCode() {
        // Combines fields in declaration order with multiplier 31 through the Strings helpers. It
        // uses the same fields as equals, so equal states hash alike.
        int hash = Strings.hashLong(Integer.hashCode(this.conGuia) * 31, 31, this.hasta);
        int combined = Strings.hashLong(Strings.hashBoolean((this.porOrigen.hashCode() + hash) * 31, 31, this.fallo), 31, this.ultimoIntento);
        return Long.hashCode(this.ultimaBajada) + combined;
    }

    @Override
    public final String toString() {
        // Output looks like Estado(conGuia=1, hasta=..., porOrigen={...}, fallo=false,
        // ultimoIntento=..., ultimaBajada=...).
        StringBuilder sb = new StringBuilder("Estado(conGuia=");
        sb.append(this.conGuia);
        sb.append(", hasta=");
        sb.append(this.hasta);
        sb.append(", porOrigen=");
        sb.append(this.porOrigen);
        sb.append(", fallo=");
        sb.append(this.fallo);
        sb.append(", ultimoIntento=");
        sb.append(this.ultimoIntento);
        sb.append(", ultimaBajada=");
        return Strings.closeWithLong(sb, this.ultimaBajada, ")");
    }
}
