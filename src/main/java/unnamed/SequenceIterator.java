/*
 * Read-only iterator with two modes set by the constructor. Kind 0 produces a generated sequence:
 * the root task gives the first element and the order transformer maps each element to the next,
 * until one returns null. Kind 1 walks an iterable through a slice, skipping to startIndex on
 * first use and stopping at endIndex. position and current change meaning with the kind; both
 * modes compute lazily inside hasNext and next.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceIterator implements Iterator, RemovableMarker {
    /**
     * Kind 0: the pending element; kind 1: the iterator over the slice's items.
     */
    public Object current;
    public final FileIterable source;
    /**
     * Kind 0: -2 not started, -1 next element not yet computed, 0 exhausted, 1 element ready; kind
     * 1: how many underlying elements have been consumed.
     */
    public int position;
    // 0: generated sequence, 1: slice of an iterable
    public final byte kind;

    public SequenceIterator(FileTreeIterable fileTreeIterable) {
        this.kind = 0;
        this.source = fileTreeIterable;
        // -2 means the first element has not been computed yet
        this.position = -2;
    }

    public SequenceIterator(SequenceSlice slice) {
        this.kind = 1;
        this.source = slice;
        // position starts at 0 here by default, counting from the start of the underlying items.
        this.current = slice.source.iterator();
    }

    /**
     * Runs root on the first call and order on the last element afterwards; a null result ends the
     * sequence by setting position 0.
     */
    public void computeNext() {
        int i = this.position;
        FileTreeIterable fileTreeIterable = (FileTreeIterable) this.source;
        Object execute = i == -2 ? ((Task) fileTreeIterable.root).execute() : ((ObjectTransformer) fileTreeIterable.order).apply2(this.current);
        this.current = execute;
        this.position = execute == null ? 0 : 1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                if (this.position < 0) {
                    computeNext();
                }
                return this.position == 1;
            default:
                SequenceSlice slice = (SequenceSlice) this.source;
                Iterator it = (Iterator) this.current;
                // Skipping to startIndex happens lazily on the first hasNext or next call.
                while (this.position < slice.startIndex && it.hasNext()) {
                    it.next();
                    this.position++;
                }
                // endIndex is compared with the absolute position, so it is an end index rather than
                // a count: startIndex 2 with endIndex 5 yields elements 2, 3 and 4.
                return this.position < slice.endIndex && it.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                if (this.position < 0) {
                    computeNext();
                }
                if (this.position != 0) {
                    Object obj = this.current;
                    obj.getClass();
                    // Marking -1 makes the next call compute the successor of the element being
                    // returned.
                    this.position = -1;
                    return obj;
                }
                // Reached only once the generated sequence has returned null.
                Exceptions.throwNoSuchElement();
                return null;
            default:
                SequenceSlice slice = (SequenceSlice) this.source;
                Iterator it = (Iterator) this.current;
                while (this.position < slice.startIndex && it.hasNext()) {
                    it.next();
                    this.position++;
                }
                int i = this.position;
                if (i < slice.endIndex) {
                    // Does not check the underlying iterator first, so a source shorter than
                    // endIndex ends with that iterator's own exception.
                    this.position = i + 1;
                    return it.next();
                }
                Exceptions.throwNoSuchElement();
                return null;
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                // Both kinds are read-only.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
