/*
 * Combines ItemPredicate instances with logical AND, evaluating them in list order and stopping at
 * the first false. An empty list accepts every input. Equality and hashing depend only on the
 * predicate list.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements ItemPredicate, Serializable {

    /**
     * Holds the list passed in, not a copy, so later changes to that list change the result.
     */
    public final List predicates;

    public AndPredicate(List list) {
        this.predicates = list;
    }

    @Override
    public final boolean apply(Object input) {
        int i = 0;
        while (i < this.predicates.size()) {
            if (!((ItemPredicate) this.predicates.get(i)).apply(input)) {
                return false;
            }
            i++;
        }
        return true;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof AndPredicate) {
            AndPredicate that = (AndPredicate) object;
            return this.predicates.equals(that.predicates);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Derived from the list's hash, so two instances with equal lists hash alike, as equals
        // requires.
        return this.predicates.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        // Two predicates a and b print as "Predicates.and(a,b)", comma-separated with no spaces.
        StringBuilder sb = new StringBuilder("Predicates.and(");
        Iterator it = this.predicates.iterator();
        boolean firstEntry = true;
        while (it.hasNext()) {
            Object element = it.next();
            if (!firstEntry) {
                sb.append(',');
            }
            sb.append(element);
            firstEntry = false;
        }
        return sb.append(')').toString();
    }
}
