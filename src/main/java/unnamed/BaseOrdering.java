/*
 * An ordering under the name some orderings extend (see Ordering).
 */
package unnamed;

public abstract class BaseOrdering extends Ordering {
    protected BaseOrdering(int unused) {
        super(unused);
    }
}
