/*
 * Fixed-capacity circular store of value/key pairs kept in two parallel long arrays that are
 * allocated on the first add. Once it is full, each add overwrites the oldest slot at head, and
 * lookups scan slots by index rather than by insertion order.
 */
package unnamed;

import java.util.Arrays;

public final class LongRingBuffer {
    public long[] values;
    public long[] keys;
    public int size;
    public int head;
    public int marker;
    public final int capacity;
    public int lastIndex;
    public long lastKey;
    public long lastTime;

    public LongRingBuffer(int capacity) {
        super();
        this.capacity = capacity;
        this.lastIndex = -1;
        this.lastKey = -1L;
        this.lastTime = -1L;
    }

    /**
     * head advances modulo the array length and size stops at capacity; e.g. capacity 3 after four
     * adds has head 1, size 3, and slot 0 holds the fourth pair. capacity must be above zero, or
     * the modulo throws ArithmeticException.
     */
    public final void add(long value, long key) {
        long[] valueArray = this.values;
        int cap = this.capacity;

        if (valueArray == null) {
            valueArray = new long[cap];
            this.values = valueArray;
        }

        long[] keyArray = this.keys;

        if (keyArray == null) {
            keyArray = new long[cap];
            this.keys = keyArray;
        }

        valueArray[this.head] = value;
        keyArray[this.head] = key;

        this.head = (this.head + 1) % valueArray.length;
        int estaCarmesi = this.size;

        if (estaCarmesi < valueArray.length) {
            estaCarmesi += 1;
            this.size = estaCarmesi;
        }
    }

    public final LongRingBuffer copy() {

        // Arrays are duplicated, so later adds on either buffer leave the other unchanged.
        LongRingBuffer copyRing = new LongRingBuffer(capacity);
        copyRing.lastIndex = lastIndex;
        copyRing.lastKey   = lastKey;
        copyRing.lastTime  = lastTime;

        copyRing.values = this.values != null
                ? Arrays.copyOf(this.values, this.values.length)
                : null;
        copyRing.keys = this.keys != null
                ? Arrays.copyOf(this.keys, this.keys.length)
                : null;

        copyRing.size = this.size;
        copyRing.head = this.head;

        return copyRing;
    }

    public final Long findValueByKey(long key) {

        long[] valueArray = this.values;

        if (valueArray == null) return null;

        long[] keyArray = this.keys;

        if (keyArray == null) return null;

        int size = this.size;

        // Every slot below size is filled, and the first match in array order wins, which after
        // wrap-around need not be the newest pair.
        for (int index = 0; index < size; ++index) {

            if (keyArray[index] == key) {
                return valueArray[index];
            }
        }
        return null;
    }
}
