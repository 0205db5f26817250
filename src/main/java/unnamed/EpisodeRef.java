/*
 * Where an episode sits: the series, the season and the episode number within it (the episode a
 * continue-watching entry of a series points at, or the one a stored watch position belongs to).
 */
package unnamed;

public final class EpisodeRef {
    public final long serieId;
    public final int season;
    public final int number;

    public EpisodeRef(long serieId, int season, int number) {
        this.serieId = serieId;
        this.season = season;
        this.number = number;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EpisodeRef && serieId == ((EpisodeRef) other).serieId
                && season == ((EpisodeRef) other).season && number == ((EpisodeRef) other).number;
    }

    @Override
    public int hashCode() {
        return (Long.hashCode(serieId) * 31 + season) * 31 + number;
    }
}
