/*
 * Pairs a MediaFormat2 with an int rank and orders entries by ascending rank alone, so sorting
 * puts the lowest rank first and the payload never affects the order.
 */
package unnamed;

public final class RankedEntry implements Comparable {
    public final int rank;
    public final MediaFormat2 payload;

    public RankedEntry(int i, MediaFormat2 mediaFormat2) {
        this.rank = i;
        this.payload = mediaFormat2;
    }

    @Override
    public final int compareTo(Object obj) {
        RankedEntry rankedEntry = (RankedEntry) obj;
        return Integer.compare(this.rank, rankedEntry.rank);
    }
}
