/*
 * The elements two sets have in common, read through both: FilteringIterator walks first and
 * keeps what second contains.
 */
package unnamed;

import java.util.Set;

public final class IntersectionView {
    public final Set first;
    public final Set second;

    public IntersectionView(Set first, Set second) {
        this.first = first;
        this.second = second;
    }
}
