/*
 * A movie's details as the detail cache keeps them: the panel's info.
 */
package unnamed;

public final class MovieDetails {
    public final MovieInfo info;

    public MovieDetails(MovieInfo info) {
        this.info = info;
    }
}
