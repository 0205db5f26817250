/*
 * Immutable guide program with start and end times, text fields and an image. progressAt turns a
 * time into a position from 0 to 1000 within the program. equals and hashCode compare the same six
 * fields.
 */
package unnamed;

/** Un programa de la guía: título, descripción, inicio, fin, género e imagen. */
public final class ProgramEntry {

    public final long startTime;

    public final String imageUrl;

    public final String genre;

    public final String title;

    public final String description;

    public final long endTime;

    public ProgramEntry(long inicio, long fin, String titulo, String descripcion,
                        String genero, String portada) {
        // title and description must be non-null; a null throws NullPointerException here.
        titulo.getClass();
        descripcion.getClass();
        this.title = titulo;
        this.description = descripcion;
        this.startTime = inicio;
        this.endTime = fin;
        this.genre = genero;
        this.imageUrl = portada;
    }

    /** Posición del instante dado dentro del programa, en milésimas acotadas a 0..1000. */
    public final int progressAt(long instante) {
        long duracion = endTime - startTime;
        // A duration below 1 is treated as 1 to avoid dividing by zero. For example, start 1000,
        // end 3000 and time 1500 give 500 * 1000 / 2000 = 250. Times before the start or after the
        // end are clamped to 0 or 1000.
        return MathUtils.clamp((int) ((instante - startTime) * 1000 / (duracion < 1 ? 1 : duracion)), 0, 1000);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // title, description, genre and imageUrl go through AppUtils.equalsNullSafe.
        return other instanceof ProgramEntry && AppUtils.equalsNullSafe(this.title, ((ProgramEntry) other).title)
                && AppUtils.equalsNullSafe(this.description, ((ProgramEntry) other).description)
                && this.startTime == ((ProgramEntry) other).startTime
                && this.endTime == ((ProgramEntry) other).endTime
                && AppUtils.equalsNullSafe(this.genre, ((ProgramEntry) other).genre)
                && AppUtils.equalsNullSafe(this.imageUrl, ((ProgramEntry) other).imageUrl);
    }

    @Override
    public final int hashCode() {
        // Combines title, description, start, end and genre with factor 31, then adds the image
        // URL's hash.
        return (this.imageUrl == null ? 0 : this.imageUrl.hashCode())
                + Strings.combineString(Strings.combineLong(
                        Strings.combineLong(
                                Strings.combineString(this.title.hashCode() * 31, 31, this.description),
                                31,
                                this.startTime),
                        31,
                        this.endTime),
                31, this.genre);
    }

    @Override
    public final String toString() {
        String string = "Programa(titulo=" + this.title + ", descripcion=" + this.description + ", inicio=" + this.startTime + ", fin=" + this.endTime + ", genero=" + this.genre + ", imagen=" + this.imageUrl + ")";
        return string;
    }
}
