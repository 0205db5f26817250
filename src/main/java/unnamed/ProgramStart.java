/*
 * One cell of a guide row: a programme (programa) between inicio and fin, or a gap with no
 * programme (a hueco) that fills the time between two programmes. The cell's times may differ
 * from the programme's own when the row cuts it at the edges of what was loaded.
 */
package unnamed;

public final class ProgramStart {
    public final long inicio;
    public final long fin;
    /** The programme, or null for a gap. */
    public final ProgramEntry programa;
    /** The same start and programme under the names the guide's info panel reads. */
    public final long startTime;
    public final ProgramEntry program;

    public ProgramStart(long inicio, long fin, ProgramEntry programa) {
        this.inicio = inicio;
        this.fin = fin;
        this.programa = programa;
        this.startTime = inicio;
        this.program = programa;
    }

    /** A gap: time with no programme in the guide. */
    public final boolean esHueco() {
        return this.programa == null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgramStart)) {
            return false;
        }
        ProgramStart cell = (ProgramStart) other;
        return this.inicio == cell.inicio && this.fin == cell.fin && AppUtils.equalsNullSafe(this.programa, cell.programa);
    }

    @Override
    public int hashCode() {
        int hash = Long.hashCode(this.inicio) * 31 + Long.hashCode(this.fin);
        return hash * 31 + (this.programa != null ? this.programa.hashCode() : 0);
    }
}
