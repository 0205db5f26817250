/*
 * Immutable value type for short card details: year, rating, minutes, genres, age rating, seasons
 * and a timestamp, with equality and hashing over all seven fields.
 */
package unnamed;

public final class ShortCard {

    public final String anio;

    public final Double valoraciones;

    public final int minutos;

    public final String generos;

    public final String edad;

    public final int temporadas;

    public final long at;

    public ShortCard(String anio, Double valoraciones, int minutos, String generos, String edad, int temporadas, long at) {
        // getClass() throws NullPointerException for a null anio, generos or edad, so those three
        // are never null after construction; valoraciones may be null.
        anio.getClass();
        generos.getClass();
        edad.getClass();
        this.anio = anio;
        this.valoraciones = valoraciones;
        this.minutos = minutos;
        this.generos = generos;
        this.edad = edad;
        this.temporadas = temporadas;
        this.at = at;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ShortCard)) {
            return false;
        } else {
            ShortCard card = (ShortCard) other;
            if (!AppUtils.equalsNullSafe(this.anio, card.anio)) {
                return false;
            } else if (!AppUtils.equalsNullSafe(this.valoraciones, card.valoraciones)) {
                return false;
            } else if (this.minutos != card.minutos) {
                return false;
            } else if (!AppUtils.equalsNullSafe(this.generos, card.generos)) {
                return false;
            } else if (!AppUtils.equalsNullSafe(this.edad, card.edad)) {
                return false;
            } else if (this.temporadas != card.temporadas) {
                return false;
            } else {
                return this.at == card.at;
            }
        }
    }

    @Override
    public int hashCode() {
        // The three checked strings are hashed directly, and a null valoraciones contributes 0
        // instead of being dereferenced, so equal cards always produce equal hashes.
        int anioHash = this.anio.hashCode();
        Double nota = this.valoraciones;
        int notaHash;
        if (nota == null) {
            notaHash = 0;
        } else {
            notaHash = nota.hashCode();
        }

        return ((((anioHash * 31 + notaHash) * 31 + minutos) * 31 + this.generos.hashCode()) * 31 + this.edad.hashCode()) * 31 + this.temporadas * 31 + Long.hashCode(this.at);
    }

    @Override
    public String toString() {
        // The output labels the class as FichaCorta and valoraciones as nota, so logs use those
        // names rather than the field names.
        return "FichaCorta(anio=" + this.anio + ", nota=" + this.valoraciones + ", minutos=" + minutos + ", generos=" + this.generos + ", edad=" + this.edad + ", temporadas=" + this.temporadas + ", at=" + this.at + ")";
    }
}
