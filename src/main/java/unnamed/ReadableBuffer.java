/*
 * The immutable list that holds its elements in an array (Guava's RegularImmutableList): the
 * first size elements of the array it is given, which it never changes. m (also EMPTY and
 * EMPTY_LIST) is the shared empty one.
 */
package unnamed;

public class ReadableBuffer extends ImmutableArray {
    public static final ReadableBuffer m = new ReadableBuffer(0, new Object[0]);
    public static final ReadableBuffer EMPTY = m;
    public static final ReadableBuffer EMPTY_LIST = m;

    public final transient Object[] array;
    public final transient int size;

    public ReadableBuffer(int size, Object[] array) {
        super(size);
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public int copyIntoArray(int offset, Object[] destination) {
        System.arraycopy(array, 0, destination, offset, size);
        return offset + size;
    }
}
