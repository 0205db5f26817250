/*
 * One episode of a series as the panel's get_series_info reply or the catalogue database gives
 * it: id, season, number, title, container extension, running time in minutes, image, plot,
 * quality label and bitrate. The same values are read under other names (a/b, temporada/numero,
 * synopsis/description...); flags holds the watched mark that the detail screen sets.
 */
package unnamed;

public final class Episode {
    public final long id;
    public final int season;
    public final int number;
    public final String title;
    public final String ext;
    public final int runtime;
    public final String image;
    public final String plot;
    public final String quality;
    public final int bitrate;

    public final long a;
    public final int b;
    public final int temporada;
    public final int numero;
    public final int episode;
    public final int episodeNumber;
    public final String rawTitle;
    /** The season and the number, the keys episodes are sorted by. */
    public final Integer label;
    public final Integer detail;
    public final int minutes;
    public final int runtimeMinutes;
    public final long duration;
    public final String imagePath;
    public final String imageUrl;
    public final String synopsis;
    public final String description;
    public int flags;

    public Episode(long id, int season, int number, String title, String ext, int runtime, String image,
                   String plot, String quality, int bitrate) {
        this.id = id;
        this.season = season;
        this.number = number;
        this.title = title;
        this.ext = ext;
        this.runtime = runtime;
        this.image = image;
        this.plot = plot;
        this.quality = quality;
        this.bitrate = bitrate;
        this.a = id;
        this.b = season;
        this.temporada = season;
        this.numero = number;
        this.episode = number;
        this.episodeNumber = number;
        this.rawTitle = title;
        this.label = season;
        this.detail = number;
        this.minutes = runtime;
        this.runtimeMinutes = runtime;
        this.duration = runtime * 60000L;
        this.imagePath = image;
        this.imageUrl = image;
        this.synopsis = plot;
        this.description = plot;
    }

    @Override
    public String toString() {
        return "Episodio(" + id + ", T" + season + " E" + number + ", " + title + ")";
    }
}
