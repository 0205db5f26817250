/*
 * Lazy iterator that yields only matching elements of a source iterator, in source order. Mode 0
 * keeps elements an ItemPredicate accepts; mode 1 walks intersectionView.first and keeps elements
 * also in its second. hasNext searches ahead and caches one element under a state code, and next
 * hands it out and resets the state so the following hasNext searches again.
 */
package unnamed;

import java.util.Iterator;

public final class FilteringIterator extends UnmodifiableIterator {

    /**
     * Looked-ahead element, cleared in next so the iterator stops referencing it.
     */
    public Object nextValue;

    /**
     * Starts at 2; hasNext sets 4 while searching, 1 when an element is cached and 3 once the
     * source runs out.
     */
    public int state;

    public byte mode;

    public Iterator iterator;

    public Object filter;

    public FilteringIterator(Iterator it, ItemPredicate itemPredicate) {
        this();
        this.mode = (byte) 0;
        this.iterator = it;
        this.filter = itemPredicate;
    }

    public FilteringIterator(IntersectionView intersectionView) {
        this();
        this.mode = (byte) 1;
        this.filter = intersectionView;
        this.iterator = intersectionView.first.iterator();
    }

    public FilteringIterator() {
        this.state = 2;
    }

    @Override
    public final boolean hasNext() {
        // A call made from inside the predicate or contains during a search sees state 4 and fails
        // here.
        DimensionUtils.checkState(this.state != 4);
        int iB = EnumSupport.ordinal(this.state);
        if (iB != 0) {
            if (iB != 2) {
                this.state = 4;
                byte b = this.mode;
                Object found = null;
                Object obj = this.filter;
                Iterator it = this.iterator;
                Object obj2;
                search:
                switch (b) {
                    case 0:
                        do {
                            if (!it.hasNext()) {
                                this.state = 3;
                                break search;
                            }
                            obj2 = it.next();
                        } while (!((ItemPredicate) obj).apply(obj2));
                        found = obj2;
                        break;
                    default:
                        do {
                            if (!it.hasNext()) {
                                this.state = 3;
                                break search;
                            }
                            obj2 = it.next();
                        } while (!((IntersectionView) obj).second.contains(obj2));
                        found = obj2;
                        break;
                }
                this.nextValue = found;
                // The state, not nextValue, marks success, so a matching null element still
                // counts.
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.state = 2;
            Object obj = this.nextValue;
            this.nextValue = null;
            return obj;
        }
        Exceptions.noSuchElement();
        return null;
    }
}
