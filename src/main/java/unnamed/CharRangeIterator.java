/*
 * Yields each char from start to end inclusive as a Character; it yields nothing when start is
 * greater than end.
 */
package unnamed;

import java.util.Iterator;

public final class CharRangeIterator implements Iterator, RemovableMarker {
    public final int last;
    public boolean hasMore;
    public int nextValue;

    public CharRangeIterator(char start, char end) {
        this.last = end;
        this.hasMore = AppUtils.compareInts(start, end) <= 0;
        this.nextValue = this.hasMore ? (int) start : (int) end;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final Object next() {
        // Reaching last clears hasMore instead of incrementing, so no value past end is produced.
        // For example, 'a'..'c' yields a, b, c, and a further call goes to
        // Exceptions.throwNoSuchElement.
        int i = this.nextValue;
        if (i != this.last) {
            this.nextValue = i + 1;
        } else if (!this.hasMore) {
            Exceptions.throwNoSuchElement();
            return null;
        } else {
            this.hasMore = false;
        }
        return Character.valueOf((char) i);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
