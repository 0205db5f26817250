/*
 * What a MarkSync pass changed: marks renamed, linked, set aside or left without a place, the
 * item ids it met, and per table the ids it moved (old id to new id).
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public final class ResolutionStats {
    public int renamed;
    public int linked;
    public int setAside;
    public int noPlace;
    public final HashSet seen = new HashSet();
    public final HashMap mappings = new HashMap();
}
