/*
 * Reuses holders from a shared ObjectPool and creates a new one when acquire returns null. obtain
 * does not reset head, tail or size.
 */
package unnamed;

public final class PooledHolder {
    public static final ObjectPool POOL = new ObjectPool(20, (byte) 3);

    public Node tail;
    public Node head;
    public int size;

    public static PooledHolder obtain() {
        PooledHolder holder = (PooledHolder) POOL.acquire();
        if (holder == null) {
            return new PooledHolder();
        }
        return holder;
    }
}
