/*
 * What a file of a local or M3U list turned out to be when classified by its name: a live
 * channel, a movie, a series or one episode of a series.
 */
package unnamed;

public enum MediaKind {
    VIVO,
    PELICULA,
    SERIE,
    EPISODIO
}
