/*
 * Hands out track ids for the readers of one stream: each generateNewId moves to the next id
 * (firstId, firstId + increment, ...), and formatId is "firstId/id" for the format. The ids must be
 * generated before they are read.
 */
package unnamed;

public final class TrackIdGenerator {
    public final String prefix;
    public final int firstTrackId;
    public final int trackIdIncrement;
    public int trackId;
    public String formatId;

    public TrackIdGenerator(int firstTrackId, int trackIdIncrement) {
        this(-2147483648, firstTrackId, trackIdIncrement);
    }

    public TrackIdGenerator(int programNumber, int firstTrackId, int trackIdIncrement) {
        this.prefix = programNumber != -2147483648 ? programNumber + "/" : "";
        this.firstTrackId = firstTrackId;
        this.trackIdIncrement = trackIdIncrement;
        this.trackId = -2147483648;
        this.formatId = "";
    }

    public void generateNewId() {
        this.trackId = this.trackId == -2147483648 ? this.firstTrackId : this.trackId + this.trackIdIncrement;
        this.formatId = this.prefix + this.trackId;
    }

    public void maybeThrowUninitializedError() {
        if (this.trackId == -2147483648) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
