/*
 * One iterator class with three behaviours picked by kind in the constructor: kind 0 skips the
 * first count elements of a sequence, kind 1 pairs each element with its position, and kind 2
 * yields at most count elements of a collection. remove always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public final class ReadOnlyIterator implements Iterator, RemovableMarker {
    public final byte kind;
    public final Iterator remaining;
    public int count;

    public ReadOnlyIterator(CountedCollection countedCollection) {
        this.kind = (byte) 2;
        this.count = countedCollection.count;
        this.remaining = countedCollection.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        byte kind = this.kind;
        Iterator it = this.remaining;
        switch (kind) {
            // Skipping happens lazily on first use; for example, count 2 over a, b, c makes next
            // return c.
            case 0:
                while (this.count > 0 && it.hasNext()) {
                    it.next();
                    this.count--;
                }
                return it.hasNext();
            case 1:
                return it.hasNext();
            default:
                break;
        }
        // Reaching the limit or exhausting the source both end iteration; for example, count 2
        // over a, b, c yields only a and b.
        return this.count > 0 && it.hasNext();
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * count starts at 0 here and becomes the index of the next IndexedValue.
     */
    public ReadOnlyIterator(Iterator it) {
        this.kind = (byte) 1;
        this.remaining = it;
    }

    @Override
    public final Object next() {
        byte kind = this.kind;
        Iterator it = this.remaining;
        switch (kind) {
            case 0:
                while (this.count > 0 && it.hasNext()) {
                    it.next();
                    this.count--;
                }
                return it.next();
            case 1:
                int index = this.count;
                this.count = index + 1;
                // Once index wraps past Integer.MAX_VALUE it turns negative, and this is reported
                // instead of producing a pair.
                if (index < 0) {
                    ArrayUtils.reportIndexOverflow();
                    throw null;
                }
                Object next = it.next();
                return new IndexedValue(index, next);
            default:
                int left = this.count;
                Object value = null;
                // With no elements left, reportNoSuchElement is called and the source is not
                // advanced.
                if (left != 0) {
                    this.count = left - 1;
                    value = it.next();
                } else {
                    Exceptions.reportNoSuchElement();
                }
                return value;
        }
    }

    public ReadOnlyIterator(CountedSequence countedSequence) {
        this.kind = (byte) 0;
        this.remaining = countedSequence.source.iterator();
        this.count = countedSequence.count;
    }
}
