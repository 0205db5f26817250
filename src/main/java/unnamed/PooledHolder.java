/*
 * Reuses holders from a shared pool of 20 and creates a new one when acquire returns null. obtain
 * does not reset head, tail or size.
 */
package unnamed;

import androidx.core.util.Pools;

public final class PooledHolder {
    public static final Pools.SynchronizedPool POOL = new Pools.SynchronizedPool(20);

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
