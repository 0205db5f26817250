/*
 * Where an episode sits: its season, its number and the series it belongs to.
 */
package unnamed;

public final class EpisodeInfo {
    public final int season;
    public final int number;
    public final long seriesId;

    public EpisodeInfo(int season, int number, long seriesId) {
        this.season = season;
        this.number = number;
        this.seriesId = seriesId;
    }
}
