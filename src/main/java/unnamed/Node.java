/*
 * A link of a singly linked list (PooledHolder's head and tail): its value and the next link.
 */
package unnamed;

public final class Node {
    public Object value;
    public Node next;
}
