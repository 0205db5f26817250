/*
 * A set view that reads another structure (Guava's Sets.ImprovedAbstractSet): removing many
 * elements goes one at a time through remove.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;

public abstract class AbstractViewSet extends AbstractSet {

    @Override
    public boolean removeAll(Collection elements) {
        boolean changed = false;
        for (Object element : elements) {
            changed |= remove(element);
        }
        return changed;
    }
}
