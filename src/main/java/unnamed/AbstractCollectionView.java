/*
 * Base of the collection views that read another structure (Guava's view collections).
 */
package unnamed;

import java.util.AbstractCollection;

public abstract class AbstractCollectionView extends AbstractCollection {
}
