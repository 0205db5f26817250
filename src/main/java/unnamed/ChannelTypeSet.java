/*
 * Base of the app's read-only collections (Kotlin's AbstractCollection): subclasses give size and
 * iterator; toString prints a collection that holds itself as "(this Collection)".
 */
package unnamed;

import java.util.AbstractCollection;

public abstract class ChannelTypeSet extends AbstractCollection implements RemovableMarker {
}
