/*
 * A title's details as the detail cache keeps them: the panel's info and, for a series, how many
 * seasons it has (0 for a movie).
 */
package unnamed;

public final class MovieDetails {
    public final MovieInfo info;
    public final int seasonCount;

    public MovieDetails(MovieInfo info) {
        this(info, 0);
    }

    public MovieDetails(MovieInfo info, int seasonCount) {
        this.info = info;
        this.seasonCount = seasonCount;
    }
}
