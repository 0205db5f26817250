/*
 * Keeps, for each normalized host, a map from day numbers to the largest count seen that day,
 * loaded from text records, and derives a suggested limit from it. importRecords parses the
 * records into entriesByHost, and computeLimit reads the same map; both are synchronized on the
 * tracker. Each host also has a period start in offsetUs. While the current time is within 14 days
 * of that start, or while a pending reset cannot yet be applied, the host's days are dropped on
 * import and no limit is suggested.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Guarda por host las cantidades diarias de los últimos 14 días y sugiere un límite
 * a partir del segundo valor de esas cantidades ordenadas.
 * <p>
 * Cada registro tiene tres partes: host, marca de tiempo y pares "día cantidad"
 * separados por comas. Una marca de tiempo -1 hace que el período del host vuelva a
 * empezar desde el momento actual.
 */
public final class HostLimitTracker {

    public final LruCache2 entriesByHost;
    public final AccionAviso store;
    /**
     * Set to true when isRecentlyActive turns a pending reset into a start time; nothing here
     * clears it.
     */
    public boolean modified;

    public static final byte MAX_LIMIT = 40;
    private static final long WINDOW_MS = 900_000L; // 15 min
    private static final long MIN_DATE = 1767225600000L; // 01/01/2026 00:00:00 UTC

    public HostLimitTracker(AccionAviso store) {
        this.store = store;
        this.entriesByHost = new LruCache2(16, 0.75F, true, (byte) 1);
    }

    public static String normalizeHost(String host) {
        String sanitized = SharedHelpers.normalizeHost(host);
        // A host is kept only when SharedHelpers.normalizeHost returns a value that
        // SharedHelpers.parseIpv4 also accepts; otherwise the record or lookup is skipped.
        if (sanitized == null || SharedHelpers.parseIpv4(sanitized) == null) {
            return null;
        }
        return sanitized;
    }

    public static void pruneOldTimestamps(PendingSampleState dnsHostEntry, long timeMs) {
        // Drops buffered timestamps from the front while they are at least WINDOW_MS older than
        // timeMs, and stops at the first newer one. Pruning is therefore complete only when the
        // buffer holds the oldest entries first.
        while (!dnsHostEntry.buffer.isEmpty() && timeMs - ((Number) dnsHostEntry.buffer.first()).longValue() >= WINDOW_MS) {
            dnsHostEntry.buffer.removeFirst();
        }
    }

    public final boolean isRecentlyActive(PendingSampleState dnsHostEntry, long timeMs) {
        if (dnsHostEntry.reset) {
            // While the clock reads before MIN_DATE, a pending reset is kept and the host counts
            // as active.
            if (timeMs < MIN_DATE) {
                return true;
            }
            dnsHostEntry.offsetUs = timeMs;
            dnsHostEntry.reset = false;
            modified = true;
        }
        long maxLastSeenTsMs = dnsHostEntry.offsetUs;
        // 1209600000 ms is 14 days, and an unset start of 0 never counts as active. For example,
        // with the start at day 100, the host is still active at day 110 but no longer at day 114.
        return maxLastSeenTsMs > 0 && timeMs - maxLastSeenTsMs < 1209600000L;
    }

    public final synchronized void importRecords(String history) {

        long nowMs = ((Number) CurrentTimeMillisFunction.INSTANCE.get()).longValue();
        long todayDateID = nowMs / 86400000L;

        LineIterator lp = new LineIterator(history);
        while (lp.hasNext()) {
            String line = (String) lp.next();
            List parts = StringUtils.split((CharSequence) line, new char[]{';'}, 6);
            // Lines that do not split into exactly a host, a timestamp and a day list are skipped.
            if (parts.size() != 3) {
                continue;
            }

            String sanitized = normalizeHost((String) parts.get(0));
            if (sanitized == null) {
                continue;
            }
            LruCache2 cacheObj = this.entriesByHost;
            PendingSampleState hostState = (PendingSampleState) cacheObj.get(sanitized);
            if (hostState == null) {
                hostState = new PendingSampleState();
                cacheObj.put(sanitized, hostState);
            }

            long lastIPTsMillis = 0L;
            // An unparsable timestamp reads as 0, which neither resets nor moves the start.
            Long longFromStr = NumberParser.parseLong((String) parts.get(1));
            if (longFromStr != null) {
                lastIPTsMillis = longFromStr.longValue();
            }
            // -1 always requests a reset; a positive timestamp also does while the clock reads
            // before MIN_DATE.
            if (lastIPTsMillis == -1L || (lastIPTsMillis > 0 && nowMs < MIN_DATE)) {
                hostState.reset = true;
            } else if (lastIPTsMillis > hostState.offsetUs && nowMs - lastIPTsMillis < 1209600000L) {
                // Only a later timestamp within 14 days of now moves the start, and a future one
                // is clamped to now, so this step never moves a stored start back.
                hostState.offsetUs = Math.min(lastIPTsMillis, nowMs);
            }
            if (isRecentlyActive(hostState, nowMs)) {
                // A host still inside its 14-day period loses all its days, including those from
                // earlier records.
                hostState.entries.clear();
            } else {
                for (String entry : (List<String>) StringUtils.split((CharSequence) parts.get(2), new char[]{','}, 6)) {
                    long dayAsLong;
                    List dailyInfoList = StringUtils.split(entry, new char[]{' '}, 6);
                    if (dailyInfoList.size() != 2) {
                        // Pairs that are not exactly a day and a count are ignored, and so are
                        // unparsable numbers.
                        dailyInfoList = null;
                    }
                    if (dailyInfoList != null) {
                        String dateIDStr = (String) dailyInfoList.get(0);
                        String distinctCount = (String) dailyInfoList.get(1);
                        Long custom = NumberParser.parseLong(dateIDStr);
                        if (custom != null) {
                            dayAsLong = custom.longValue();
                            Integer distinctCountInt = NumberParser.parseInt(distinctCount);
                            // only counts between 1 and 10000 are accepted
                            if (distinctCountInt != null) {
                                int countValue = distinctCountInt.intValue();
                                if (countValue < 1 || countValue >= 10001) {
                                    distinctCountInt = null;
                                }
                            }
                            if (distinctCountInt != null) {
                                int distinctCountDeref = distinctCountInt.intValue();
                                long dayAgoStored = todayDateID - dayAsLong;
                                // Only days from today back to 13 days ago are kept.
                                if (0 <= dayAgoStored && dayAgoStored < 14) {
                                    PendingSampleState cachedWeekBuffer = hostState;
                                    TreeMap cachedWeekMap = cachedWeekBuffer.entries;
                                    Integer weekSumObj = (Integer) cachedWeekMap.get(dayAsLong);
                                    // A repeated day keeps the larger count, so the order of the
                                    // records does not matter.
                                    cachedWeekMap.put(dayAsLong, Integer.valueOf(Math.max(distinctCountDeref, weekSumObj != null ? weekSumObj.intValue() : 0)));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public final synchronized Integer computeLimit(String hostInput) {

        String assignedHost = normalizeHost(hostInput);
        if (assignedHost == null) {
            return null;
        }
        LruCache2 cacheObj = this.entriesByHost;
        PendingSampleState empalmeObj = (PendingSampleState) ((LruCache2) cacheObj).get(assignedHost);
        if (empalmeObj == null) {
            return null;
        }

        long nowMs = ((Number) CurrentTimeMillisFunction.INSTANCE.get()).longValue();
        if (isRecentlyActive(empalmeObj, nowMs)) {
            return null;
        }
        long todayDateID = nowMs / 86400000L;

        TreeMap hostEntries = empalmeObj.entries;
        LinkedHashMap lastWeekHostEntries = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) hostEntries.entrySet()) {
            long dayDiff = todayDateID - (((Number) entry.getKey()).longValue());
            // Days that have aged out of the window since import are left out here but stay in the
            // map.
            if (0 <= dayDiff && dayDiff < 14) {
                lastWeekHostEntries.put(entry.getKey(), entry.getValue());
            }
        }

        Collection weekDistinctCounts = lastWeekHostEntries.values();
        weekDistinctCounts.getClass();
        List descendingDistinctCountCandidates = ListUtils.sorted(weekDistinctCounts, Comparators.DESCENDING);
        if (descendingDistinctCountCandidates.size() < 2) {
            return null;
        }

        int LIMIT_MARGIN = 2;
        int secondLastDistinctCount = ((Number) descendingDistinctCountCandidates.get(1)).intValue();
        int eliminationTarget = secondLastDistinctCount - LIMIT_MARGIN;
        int suggestedClampedLimit = Math.min(MAX_LIMIT, eliminationTarget);
        // For example, day counts 30, 25 and 12 sort to 30, 25, 12, and the second value, 25,
        // minus 2 gives 23. Counts 50 and 48 give 46, capped to 40. Counts 12 and 10 give 8, which
        // returns null, and fewer than two days also return null.
        return suggestedClampedLimit > 8 ? Integer.valueOf(suggestedClampedLimit) : null;

    }
}
