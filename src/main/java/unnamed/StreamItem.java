/*
 * Catalogue entry for a playable item, holding its content type, id, display strings and metadata.
 * Only favorite can change after construction; everything else is fixed. getYear and getRating
 * turn the stored numbers into display strings, or null when unset. equals, hashCode and toString
 * cover every field.
 */
package unnamed;

public final class StreamItem {
    /**
     * Mutable and part of equals and hashCode, so toggling it while the item is a key in a
     * hash-based collection makes that entry unfindable.
     */
    public boolean favorite;
    /** The person hid it in its list (HiddenItems); set by the catalogue reads, not part of equals. */
    public boolean hidden;
    public final long id;

    public final boolean adult;
    public final int rating;
    public final String category;
    public final ContentType type;
    public final String logo;
    public final String name;
    public final String epg;
    public final int year;
    public final int number;
    public final String quality;
    public final String extension;

    public StreamItem(ContentType type, long id, String name, String logo, int number, String extension, String epg, String category, boolean favorite, boolean adult, int year, int rating, String quality) {
        // A null type throws NullPointerException here. The other references are stored without
        // checks.
        type.getClass();
        this.type = type;
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.number = number;
        this.extension = extension;
        this.epg = epg;
        this.category = category;
        this.favorite = favorite;
        this.adult = adult;
        this.year = year;
        this.rating = rating;
        this.quality = quality;
    }

    public final String getYear() {
        // A year of zero or less means no year and returns null.
        return this.year > 0 ? String.valueOf(this.year) : null;
    }

    public final String getRating() {
        // rating is stored in tenths: 73 becomes 7.3 before PlayerUtils.formatOneDecimal formats
        // it. Zero or negative returns null.
        if (this.rating <= 0) {
            return null;
        }

        PatternMatcher matcher = MovieInfo.ratingPattern;
        double ratio = (double) this.rating / 10.0;
        String formatted = PlayerUtils.formatOneDecimal(ratio);
        return formatted;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StreamItem)) {
            return false;
        } else {
            StreamItem item = (StreamItem) other;
            if (this.type != item.type) {
                return false;
            } else if (this.id != item.id) {
                return false;
            } else if (!this.name.equals(item.name)) {
                return false;
            } else if (!this.logo.equals(item.logo)) {
                return false;
            } else if (this.number != item.number) {
                return false;
            } else if (!this.extension.equals(item.extension)) {
                return false;
            } else if (!this.epg.equals(item.epg)) {
                return false;
            } else if (!this.category.equals(item.category)) {
                return false;
            } else if (this.favorite != item.favorite) {
                return false;
            } else if (this.adult != item.adult) {
                return false;
            } else if (this.year != item.year) {
                return false;
            } else if (this.rating != item.rating) {
                return false;
            } else {
                return this.quality.equals(item.quality);
            }
        }
    }

    @Override
    public int hashCode() {
        // Mixes every field that equals compares, with multiplier 31, so equal items produce equal
        // hashes.
        int result = this.type.hashCode();
        result = result * 31 + Long.hashCode(this.id);
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.logo.hashCode();
        result = result * 31 + Integer.hashCode(this.number);
        result = result * 31 + this.extension.hashCode();
        result = result * 31 + this.epg.hashCode();
        result = result * 31 + this.category.hashCode();
        result = result * 31 + Boolean.hashCode(this.favorite);
        result = result * 31 + Boolean.hashCode(this.adult);
        result = result * 31 + Integer.hashCode(this.year);
        result = result * 31 + Integer.hashCode(this.rating);
        result = result * 31 + this.quality.hashCode();
        return result;
    }

    @Override
    public String toString() {
        long streamId = this.id;
        String streamName = this.name;
        String streamLogo = this.logo;
        int streamNumber = this.number;
        String streamExtension = this.extension;
        String streamEpg = this.epg;
        String streamCategory = this.category;
        boolean streamFavorite = this.favorite;
        StringBuilder result = new StringBuilder();
        // Lists every field under short labels, with favorite reflecting its current value at the
        // time of the call.
        result.append("Item(tipo=");
        result.append(this.type);
        result.append(", id=");
        result.append(streamId);
        result.append(", nombre=");
        result.append(streamName);
        result.append(", logo=");
        result.append(streamLogo);
        result.append(", num=");
        result.append(streamNumber);
        result.append(", ext=");
        result.append(streamExtension);
        result.append(", epg=");
        result.append(streamEpg);
        result.append(", categoria=");
        result.append(streamCategory);
        result.append(", favorito=");
        result.append(streamFavorite);
        result.append(", adulto=");
        result.append(this.adult);
        result.append(", anio=");
        result.append(this.year);
        result.append(", nota=");
        result.append(this.rating);
        result.append(", calidad=");
        result.append(this.quality);
        result.append(')');
        return result.toString();
    }
}
