/*
 * What one step of a binary seek search found: type 0 the target is in the searched range (at
 * position), -1 the range's times are all above the target (the first was timestamp), -2 all
 * below (the last was timestamp, ending at position); NOT_FOUND no time in the range.
 */
package unnamed;

public final class SeekResult {
    public static final SeekResult NOT_FOUND = new SeekResult(-3, -9223372036854775807L, -1L);
    public final int type;
    public final long timestamp;
    public final long position;

    public SeekResult(int type, long timestamp, long position) {
        this.type = type;
        this.timestamp = timestamp;
        this.position = position;
    }
}
