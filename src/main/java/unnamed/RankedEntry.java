/*
 * Pairs a TrackFormatBuilder with an int rank and orders entries by ascending rank alone, so sorting
 * puts the lowest rank first and the payload never affects the order.
 */
package unnamed;

public final class RankedEntry implements Comparable {
    public final int rank;
    public final TrackFormatBuilder payload;

    public RankedEntry(int i, TrackFormatBuilder mediaFormat2) {
        this.rank = i;
        this.payload = mediaFormat2;
    }

    @Override
    public final int compareTo(Object obj) {
        RankedEntry rankedEntry = (RankedEntry) obj;
        return Integer.compare(this.rank, rankedEntry.rank);
    }
}
