/*
 * Seek map whose behavior depends on kind. Kind 0 asks several indices and keeps the earliest
 * candidate. Kind 1 searches a sample-based seek table in StreamInfo. Kind 2 returns a fixed pair.
 * isSeekable() reports seeking only for kinds 0 and 1, and getDurationUs() reads the duration from StreamInfo for kind
 * 1.
 */
package unnamed;

public class SeekableSource implements Listener3 {
    public byte kind;
    public final Object state;
    public final long durationUs;


    public SeekableSource(long j, long j2) {
        kind = (byte) 2;
        this.durationUs = j;
        // A zero j2 uses SeekPosition.START for both halves. Otherwise both halves hold the
        // position (0, j2).
        SeekPosition point = j2 == 0 ? SeekPosition.START : new SeekPosition(0L, j2);
        this.state = new SeekPoints(point, point);
    }

    @Override
    public final boolean isSeekable() {
        switch (kind) {
            case 0:
            case 1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final SeekPoints getSeekPoints(long j) {
        byte b = kind;
        Object state = this.state;
        switch (b) {
            case 0:
                // Pick the candidate with the lowest position among all indices
                MultiIndex multiIndex = (MultiIndex) state;
                // At least one index is needed. Ties keep the earlier index because the comparison
                // is strict.
                SeekPoints best = multiIndex.indices[0].getSeekPoints(j);
                for (int i = 1; i < multiIndex.indices.length; i++) {
                    SeekPoints candidate = multiIndex.indices[i].getSeekPoints(j);
                    if (candidate.first.position < best.first.position) {
                        best = candidate;
                    }
                }
                return best;
            case 1:

                StreamInfo streamInfo = (StreamInfo) state;
                CacheManager cacheManager = (CacheManager) streamInfo.seekTable;
                long j2 = streamInfo.totalSamples;
                long[] jArr = (long[]) cacheManager.first;
                long[] jArr2 = (long[]) cacheManager.second;
                // Microseconds become a sample number, clamped to the range 0 to totalSamples-1,
                // and then a floor search runs over the table. At 44100 Hz, 2,000,000 µs becomes
                // sample 88200. e is -1 when the time falls before the first entry, and then time
                // and offset are both 0.
                int e = ArrayUtils.binarySearchFloor(jArr, ArrayUtils.constrainValue((streamInfo.sampleRate * j) / 1000000, 0L, j2 - 1), false);
                long j3 = e == -1 ? 0L : jArr[e];
                long j4 = e != -1 ? jArr2[e] : 0L;

                // The table's sample is turned back into microseconds. durationUs is added to each
                // table offset.
                long j5 = (j3 * 1000000) / streamInfo.sampleRate;
                long j6 = durationUs;
                SeekPosition position = new SeekPosition(j5, j4 + j6);

                // An exact hit, or the last entry, returns the same position twice. Any other time
                // returns the pair of table entries around it.
                SeekPoints pair = (j5 == j || e == jArr.length - 1)
                        ? new SeekPoints(position, position)
                        : new SeekPoints(position, new SeekPosition((jArr[e + 1] * 1000000) / streamInfo.sampleRate, j6 + jArr2[e + 1]));

                return pair;
            default:
                return (SeekPoints) state;
        }
    }

    @Override
    public final long getDurationUs() {

        switch (kind) {
            case 0:
                return durationUs;
            case 1:
                return ((StreamInfo) state).getDurationUs();
            default:
                return durationUs;
        }
    }

    public SeekableSource(long j) {
        this(j, 0L);
        this.kind = (byte) 2;
    }

    /**
     * state must match kind: a MultiIndex for kind 0, a StreamInfo for kind 1 and a SeekPoints for any
     * other kind, or f() throws ClassCastException.
     */
    public SeekableSource(byte b, long j, Object obj) {
        this.kind = b;
        this.state = obj;
        this.durationUs = j;
    }
}
