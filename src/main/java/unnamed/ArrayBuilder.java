/*
 * Accumulates non-null elements in a growable Object array, tracked by size. Every append path
 * reserves room through ensureCapacity, which asks growCapacity for a new length. Setting exact
 * forces the next reservation to copy into a fresh array even when there is already room.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

public abstract class ArrayBuilder {
    public Object[] elements;
    public int size;
    public boolean exact;

    public ArrayBuilder(int minCapacity) {
        AppUtils.requireNonNegative(minCapacity, "initialCapacity");
        this.elements = new Object[minCapacity];
        this.size = 0;
    }

    /**
     * A negative minCapacity means size plus the requested count overflowed int. Growth is about
     * 1.5 times plus one: 10 needing 11 becomes 16. When that is still short, growth jumps to the
     * next power of two: 4 needing 20 gives 7, which is too small, so the result is 32. An
     * overflowed result is clamped to Integer.MAX_VALUE.
     */
    public static int growCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            Logger2.fail("cannot store more than MAX_VALUE elements");
            return 0;
        }
        if (minCapacity <= oldCapacity) {
            return oldCapacity;
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }

    public ArrayBuilder add(Object obj) {
        appendOne(obj);
        return this;
    }

    public final void appendOne(Object element) {
        // getClass rejects null elements with NullPointerException before any capacity is
        // reserved.
        element.getClass();
        ensureCapacity(1);
        Object[] objArr = this.elements;
        int i = this.size;
        this.size = i + 1;
        objArr[i] = element;
    }

    public final void addAllVarargs(Object... elements) {
        int length = elements.length;
        Checks.requireNonNullElements(length, elements);
        ensureCapacity(length);
        System.arraycopy(elements, 0, this.elements, this.size, length);
        this.size += length;
    }

    public final void appendAll(Iterable elements) {
        // Collections are pre-sized once, and an AbstractBaseCollection copies straight into
        // elements and returns the new size. Other iterables go through the overridable add one
        // element at a time.
        if (elements instanceof Collection) {
            Collection collection = (Collection) elements;
            ensureCapacity(collection.size());
            if (collection instanceof AbstractBaseCollection) {
                this.size = ((AbstractBaseCollection) collection).copyInto(this.size, this.elements);
                return;
            }
        }
        for (Object element : elements) {
            add(element);
        }
    }

    public final void ensureCapacity(int additionalCapacity) {
        int itemsLength = this.elements.length;
        int max = growCapacity(itemsLength, this.size + additionalCapacity);
        if (max > itemsLength || this.exact) {
            this.elements = Arrays.copyOf(this.elements, max);
            this.exact = false;
        }
    }
}
