/*
 * A host's connection penalty: how many times in a row it refused (count), until when it is left
 * alone and when it last failed, both on the elapsedRealtime clock.
 */
package unnamed;

public final class PenaltyRecord {
    public final int count;
    public final long until;
    public long last;

    public PenaltyRecord(int count, long until, long last) {
        this.count = count;
        this.until = until;
        this.last = last;
    }
}
