/*
 * What a downloaded guide is matched against: the list's channel ids (EPG ids and folded names,
 * first) and its cleaned channel names (second). A guide channel is kept when its id or one of
 * its names is known.
 */
package unnamed;

import java.util.Set;

public final class CacheSet {
    public final Set first;
    public final Set second;

    public CacheSet(Set names, Set ids) {
        this.first = ids;
        this.second = names;
    }
}
