/*
 * A link of a chain of pooled blocks given back together (RingPool.recycleChain): its block in
 * value, the next link in next (null at the end).
 */
package unnamed;

public final class LinkedNode {
    public Object value;
    public Object next;

    public LinkedNode(Object value, Object next) {
        this.value = value;
        this.next = next;
    }
}
