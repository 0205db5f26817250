/*
 * A movie's details as the detail cache keeps them: the panel's info.
 */
package unnamed;

public final class MovieDetails {
    public final MovieInfo info;
    /** The detail screen's season count for the cached item: 0 for a movie. */
    public int seasonCount;

    public MovieDetails(MovieInfo info) {
        this.info = info;
    }
}
