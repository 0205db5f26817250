/*
 * The ids an M3U load has given out for one kind of entry, so that M3uLoader.uniqueId never gives
 * one twice, and per colliding key the next "#n" suffix to try.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public final class Hasher {
    public final HashSet<Long> usedIds = new HashSet<>();
    public final HashMap<Long, Integer> suffixCounters = new HashMap<>();
}
