/*
 * Value describing a classified media file by category, series name, season, number and extension,
 * with equality over all five fields.
 */
package unnamed;

public final class ClassifiedFile {
    public final MediaKind category;

    public final String seriesName;

    public final int season;

    public final int number;

    public final String extension;

    public ClassifiedFile(MediaKind clase, String serie, int temporada, int numero, String ext) {
        this.category = clase;
        this.seriesName = serie;
        this.season = temporada;
        this.number = numero;
        this.extension = ext;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ClassifiedFile)) return false;
        ClassifiedFile other = (ClassifiedFile)obj;
        if (this.category != other.category) return false;
        if (!AppUtils.equalsNullSafe(this.seriesName, other.seriesName)) return false;
        if (this.season != other.season) return false;
        if (this.number != other.number) return false;
        if (!AppUtils.equalsNullSafe(this.extension, other.extension)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds category, series name, season and number with multiplier 31 in that order and adds
        // the extension's hash last, so equal objects hash alike.
        int hash1 = Strings.hashWith(this.category.hashCode() * 31, 31, this.seriesName);
        int hash2 = Strings.combineInt(this.season, hash1, 31);
        int hash3 = Strings.combineInt(this.number, hash2, 31);
        int hash = this.extension.hashCode() + hash3;
        return hash;
    }

    @Override
    public final String toString() {
        // The text uses the Spanish field labels clase, serie, temporada, numero and ext.
        StringBuilder sb = new StringBuilder("Clasificada(clase=").append(this.category).append(", serie=").append(this.seriesName).append(", temporada=").append(this.season).append(", numero=").append(this.number).append(", ext=");
        return Strings.appendClosing(sb, this.extension, ")");
    }

    /**
     * Creates an entry with an empty series name and season and number 0; bit 16 of i replaces ext
     * with an empty string, and other bits are ignored.
     */
    public ClassifiedFile(MediaKind category, String ext, int i) {
        this(category, "", 0, 0, (i & 16) != 0 ? "" : ext);
    }
}
