/*
 * Circular queue of longs in a long[] whose indices wrap through mask, which works when mask is
 * the array length minus one and that length is a power of two.
 */
package unnamed;

public final class LongQueue {
  public Object array;
  public int mask;      // wraps head around the array
  public int head;      // index of the first element
  public int tail;
  public int size;

  public long poll() {
    long value;
    if (this.size == 0) {
      CollectionErrors.throwEmpty();
      value = 0L;
    } else {
      final long[] values = (long[]) this.array;
      final int n = this.head;
      value = values[n];
      // With length 8 and mask 7, head 7 advances to (8 & 7) = 0.
      this.head = (n + 1 & this.mask);
      --this.size;
    }
    return value;
  }
}
