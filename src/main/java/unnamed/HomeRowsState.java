/*
 * What the home rows show: continue watching (with each item's progress in rowExtras), recent
 * channels, favourite movies and series, and new movies and series.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class HomeRowsState {
    public final List continueWatching;
    public final List recent;
    public final List favoriteMovies;
    public final List favoriteSeries;
    public final Map rowExtras;
    public final List newMovies;
    public final List newSeries;

    public HomeRowsState(List continueWatching, List recent, List favoriteMovies, List favoriteSeries, Map rowExtras,
            List newMovies, List newSeries) {
        this.continueWatching = continueWatching;
        this.recent = recent;
        this.favoriteMovies = favoriteMovies;
        this.favoriteSeries = favoriteSeries;
        this.rowExtras = rowExtras;
        this.newMovies = newMovies;
        this.newSeries = newSeries;
    }
}
