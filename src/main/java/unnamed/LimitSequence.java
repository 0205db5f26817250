/*
 * The first count elements of a sequence, lazily (Kotlin's TakeSequence).
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class LimitSequence implements TakeableIterable {
    public final FileIterable source;
    public final int count;

    public LimitSequence(FileIterable source, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
        }
        this.source = source;
        this.count = count;
    }

    @Override
    public FileIterable take(int n) {
        return n >= count ? this : new LimitSequence(source, n);
    }

    @Override
    public FileIterable drop(int n) {
        return n >= count ? EmptyIterable.INSTANCE : new SequenceSlice(source, n, count);
    }

    @Override
    public Iterator iterator() {
        Iterator iterator = source.iterator();
        return new Iterator() {
            private int left = count;

            @Override
            public boolean hasNext() {
                return left > 0 && iterator.hasNext();
            }

            @Override
            public Object next() {
                if (left == 0) {
                    throw new NoSuchElementException();
                }
                left--;
                return iterator.next();
            }
        };
    }
}
