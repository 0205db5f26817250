/*
 * The last account a panel rejected after the service expired, and when (elapsed time), so a
 * second rejection a while later can expire it.
 */
package unnamed;

public final class RejectionMemo {
    public Object key;
    public long atMillis;

    public synchronized void clear() {
        key = null;
        atMillis = 0L;
    }
}
