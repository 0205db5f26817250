package unnamed;

import java.util.Iterator;

public final class CharRange implements Iterable, CollectionMarker {
    public final char start;
    public final char end;

    static {
        new CharRange('\u0001', '\u0000');
    }

    public CharRange(char start, char endInclusive) {
        this.start = start;
        this.end = (char) ChannelHelper.alignToStep(start, endInclusive, 1);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof CharRange) {
            // All empty ranges are equal to each other.
            if (AppUtils.compareInts(this.start, this.end) > 0) {
                CharRange charRange = (CharRange) object;
                if (AppUtils.compareInts(charRange.start, charRange.end) > 0) {
                    return true;
                }
            }
            CharRange charRange = (CharRange) object;
            if (this.start != charRange.start || this.end != charRange.end) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (AppUtils.compareInts(this.start, this.end) > 0) {
            return -1;
        }
        return (this.start * 31) + this.end;
    }

    @Override
    public final Iterator iterator() {
        return new CharRangeIterator(this.start, this.end);
    }

    @Override
    public final String toString() {
        return this.start + ".." + this.end;
    }
}
