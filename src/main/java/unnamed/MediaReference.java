/*
 * The head of a lock-free list of nodes: it is never removed.
 */
package unnamed;

public class MediaReference extends LockFreeNode {
    public MediaReference() {
        super(null);
    }

    @Override
    public boolean isRemoved() {
        return false;
    }
}
