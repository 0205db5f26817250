/*
 * A doubly linked node whose next and prev links are read, written and compare-and-swapped through
 * Unsafe at field offsets computed once in the static initializer. getNext reports the closed
 * marker as null. remove unlinks a node by splicing its nearest live neighbours together, and
 * starts over if either neighbour is removed concurrently. Subclasses decide removal through
 * isRemoved.
 */
package unnamed;

import sun.misc.Unsafe;

/**
 * Nodo doblemente enlazado sin bloqueos; los enlaces se leen y escriben con {@link Unsafe}.
 */
public abstract class LockFreeNode {
    public static final long nextOffset;
    public static final long prevOffset;
    public static final int STATE_INIT = 0;
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    public LockFreeNode(LockFreeNode previous) {
        _prev$volatile = previous;
    }

    public final void clearPrev() {
        UnsafeAccess.UNSAFE.putObjectVolatile(this, prevOffset, null);
    }

    /**
     * @return el siguiente nodo o <code>null</code> si el enlace contiene la marca de cierre.
     */
    public final LockFreeNode getNext() {
        // A link holding ChannelFactory.closedToken reads as null, so callers see a closed link
        // the same way as the end of the list.
        Object obj = UnsafeAccess.UNSAFE.getObjectVolatile(this, nextOffset);
        if (obj == ChannelFactory.closedToken) {
            return null;
        }
        return (LockFreeNode) obj;
    }

    /**
     * Devuelve {@code true} si este nodo ha sido marcado como eliminado.
     */
    public abstract boolean isRemoved();

    public final void remove() {
        // A node whose next link is null or closed is left in place.
        if (getNext() == null) {
            return;
        }
        retry:
        while (true) {
            // Walks prev links past removed nodes to reach the nearest live predecessor, which may
            // be null.
            LockFreeNode lockFreeNode = (LockFreeNode) UnsafeAccess.UNSAFE.getObjectVolatile(this, prevOffset);
            while (lockFreeNode != null && lockFreeNode.isRemoved()) {
                lockFreeNode = (LockFreeNode) UnsafeAccess.UNSAFE.getObjectVolatile(lockFreeNode, prevOffset);
            }
            LockFreeNode next = getNext();
            next.getClass();
            while (true) {
                // Skips removed successors. If the chain ends while still on a removed node, that
                // node is used as the successor.
                LockFreeNode node = next;
                if (node.isRemoved()) {
                    next = node.getNext();
                    if (next != null) {
                        continue;
                    }
                }
                while (true) {
                    Object objectVolatile = UnsafeAccess.UNSAFE.getObjectVolatile(node, prevOffset);
                    // A successor whose prev is already null keeps null; otherwise its prev is
                    // swung to the live predecessor.
                    LockFreeNode newPrev = objectVolatile == null ? null : lockFreeNode;
                    Unsafe unsafe;
                    // Retries the CAS while prev still holds the value read. Once prev changes,
                    // the enclosing loop reads it again.
                    do {
                        unsafe = UnsafeAccess.UNSAFE;
                        // After the successor's prev is set, the predecessor's next is pointed at
                        // the successor. If either end was removed in the meantime, the whole
                        // splice restarts.
                        if (unsafe.compareAndSwapObject(node, prevOffset, objectVolatile, newPrev)) {
                            if (lockFreeNode != null) {
                                unsafe.putObjectVolatile(lockFreeNode, nextOffset, node);
                            }
                            if ((node.isRemoved() && node.getNext() != null) || (lockFreeNode != null && lockFreeNode.isRemoved())) {
                                continue retry;
                            }
                            return;
                        }
                    } while (unsafe.getObjectVolatile(node, prevOffset) == objectVolatile);
                }
            }
        }
    }

    static {
        try {
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            // The offsets depend on the exact field names, so renaming those fields breaks class
            // initialization.
            nextOffset = unsafe.objectFieldOffset(LockFreeNode.class.getDeclaredField("_next$volatile"));
            prevOffset = unsafe.objectFieldOffset(LockFreeNode.class.getDeclaredField("_prev$volatile"));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The generic throw lets any Throwable, checked or not, leave the static initializer without
     * being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
