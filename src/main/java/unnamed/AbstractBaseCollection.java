/*
 * Base of the immutable collections (Guava's ImmutableCollection): they cannot be changed, copy
 * themselves into arrays, and give an immutable list of their elements.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

public abstract class AbstractBaseCollection extends AbstractCollection {
    /** The empty array handed to toArray. */
    public static final Object[] EMPTY = new Object[0];
    public static final Object[] EMPTY_ARRAY = EMPTY;

    @Override
    public Iterator iterator() {
        return readOnlyIterator();
    }

    /** An iterator over the elements that cannot remove. */
    public UnmodifiableIterator readOnlyIterator() {
        Iterator iterator = asImmutableList().iterator();
        return new UnmodifiableIterator() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Object next() {
                return iterator.next();
            }
        };
    }

    /** The array that holds the elements when the collection keeps them in one, else null. */
    public Object[] internalArray() {
        return null;
    }

    /** Where the elements start and end in internalArray. */
    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    /** True for a view that reads another structure rather than holding its own elements. */
    public boolean isPartialView() {
        return false;
    }

    /** The elements as an immutable list, in iteration order. */
    public ImmutableList asImmutableList() {
        Object[] elements = toArray();
        return ImmutableList.fromArray(elements.length, elements);
    }

    public ImmutableList asList() {
        return asImmutableList();
    }

    /** Writes the elements into array from offset on and returns the next free index. */
    public int copyIntoArray(int offset, Object[] array) {
        for (Object element : this) {
            array[offset++] = element;
        }
        return offset;
    }

    public final int copyInto(int offset, Object[] array) {
        return copyIntoArray(offset, array);
    }
}
