/*
 * The guide's row order (kind 0): programme rows by start time.
 */
package unnamed;

import java.util.Comparator;

public final class ByteFilter implements Comparator {
    public final byte kind;

    public ByteFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return Long.compare(((ProgramRow) o1).startTime, ((ProgramRow) o2).startTime);
    }
}
