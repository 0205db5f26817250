/*
 * The keys of a multimap over an unsorted map (see KeySetBase).
 */
package unnamed;

import java.util.Map;

public final class KeySetView extends KeySetBase {
    public KeySetView(MapBasedMultimap multimap, Map delegate) {
        super(multimap, delegate);
    }
}
