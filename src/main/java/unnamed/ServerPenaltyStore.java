/*
 * Keeps per-host request history and penalty state in a shared HostLimitTracker and persists it to
 * SharedPreferences. recordRequest and recordPenalty update a host's PendingSampleState while
 * holding the tracker's monitor, mark the tracker modified and then call saveServers. saveServers
 * writes a "servidores" string at most once per 30 seconds unless it is forced. savePenalties
 * separately serializes the block tracker held by AudioRegistry under the "castigos" key.
 * Nothing is written while prefs is null.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ServerPenaltyStore {
    /**
     * Stays null until assigned; while null both save methods return without writing, though the
     * record methods still update the tracker.
     */
    public static volatile SharedPreferences prefs;
    // Guarda el estado de todo el historial
    public static volatile HostLimitTracker store = new HostLimitTracker(new AccionAviso((byte) 17));

    /**
     * elapsedRealtime of the last write by saveServers; 0 means no write yet, which lets the first
     * unforced save through.
     */
    public static volatile long lastSaveTime = 0L;
    public static final ConnectionLogger lock = new ConnectionLogger();

    public static void recordRequest(String urlAlCargar) {
        HostLimitTracker currentStore = store;

        synchronized (currentStore) {
            // Hosts that normalizeHost rejects are ignored, but saveServers still runs below.
            String host = HostLimitTracker.normalizeHost(urlAlCargar);
            if (host != null) {
                // Reloj propio del tracker para las muestras, reloj de pared para los días
                long sampleMs = ((Number) currentStore.store.get()).longValue();
                long nowMs = ((Number) CurrentTimeMillisFunction.INSTANCE.get()).longValue();

                LruCache2 hosts = currentStore.entriesByHost;
                PendingSampleState entry = (PendingSampleState) hosts.get(host);
                if (entry == null) {
                    entry = new PendingSampleState();
                    hosts.put(host, entry);
                }

                // Every request adds one sample; after pruneOldTimestamps, the buffer size serves
                // as the host's current request count.
                entry.buffer.addLast(sampleMs);

                HostLimitTracker.pruneOldTimestamps(entry, sampleMs);

                if (!currentStore.isRecentlyActive(entry, nowMs)) {
                    // Whole days since the epoch in UTC, e.g. nowMs 172,800,000 gives day 2.
                    long today = nowMs / 86_400_000L;
                    // headMap excludes its bound, so keys below today - 13 are removed and 14 days
                    // remain: today - 13 through today.
                    entry.entries.headMap(today - 13L).clear();

                    int entriesCount = entry.buffer.size();
                    Integer lastEntry = (Integer) entry.entries.get(today);
                    int entryCount = lastEntry != null ? lastEntry : 0;

                    // A day keeps the largest buffer size seen, so a later, smaller count never
                    // lowers it and leaves modified untouched.
                    if (entriesCount > entryCount) {
                        entry.entries.put(today, entry.buffer.size());
                        currentStore.modified = true;
                    }
                }
            }
        }

        saveServers(false);
    }

    /**
     * Marks a host as penalized: clears its per-day counts and saves immediately, skipping the
     * 30-second throttle.
     */
    public static void recordPenalty(String urlAlCargar) {
        HostLimitTracker currentStore = store;

        synchronized (currentStore) {
            String host = HostLimitTracker.normalizeHost(urlAlCargar);
            if (host != null) {
                LruCache2 hosts = currentStore.entriesByHost;
                PendingSampleState entry = (PendingSampleState) hosts.get(host);
                if (entry == null) {
                    entry = new PendingSampleState();
                    hosts.put(host, entry);
                }

                long nowMs = ((Number) CurrentTimeMillisFunction.INSTANCE.get()).longValue();

                // Before a fixed wall-clock threshold only the seeking flag is set; at or after
                // it, offsetUs receives the current wall time in milliseconds.
                if (nowMs < 1767225600000L) {
                    entry.reset = true;
                } else {
                    entry.offsetUs = nowMs;
                }

                entry.entries.clear();
                currentStore.modified = true;
            }
        }
        saveServers(true);
    }

    /**
     * Writes one line per host that is recently active or still has day counts, formatted by
     * EntryFormatter. forzado skips the time throttle but never the modified check, so an
     * unchanged tracker is not rewritten.
     */
    public static void saveServers(boolean forzado) {
        SharedPreferences currentPrefs = prefs;
        if (currentPrefs == null) return;

        boolean masDebeGuardarse;
        HostLimitTracker currentStore = store;

        synchronized (currentStore) {
            // modified is only read under the tracker's monitor; the lock is dropped while the
            // throttle is checked.
            masDebeGuardarse = currentStore.modified;
        }

        if (!masDebeGuardarse) return;

        // elapsedRealtime is monotonic, so changes to the wall clock cannot stretch or skip the
        // 30-second window.
        long ahora = SystemClock.elapsedRealtime();

        // Example: last save at 100,000 ms and now 120,000 ms gives 20,000 < 30,000, so an
        // unforced call returns and the changes wait for a later call.
        if (!forzado && lastSaveTime != 0L && ahora - lastSaveTime < 30_000L) return;

        lastSaveTime = ahora;

        SharedPreferences.Editor editor = currentPrefs.edit();

        HostLimitTracker trackerActual = store;
        String data;

        synchronized (trackerActual) {
            // Cleared inside the same lock that builds the text, so any change made after this
            // point sets it again and is caught by a later save.
            trackerActual.modified = false;

            long nowMs = ((Number) CurrentTimeMillisFunction.INSTANCE.get()).longValue();
            Iterable hostEntries = trackerActual.entriesByHost.entrySet();

            List selected = new ArrayList();
            for (Object element : hostEntries) {
                Map.Entry it = (Map.Entry) element;

                Object hostsDia = it.getValue();
                PendingSampleState entry = (PendingSampleState) hostsDia;

                if (trackerActual.isRecentlyActive(entry, nowMs) || !entry.entries.isEmpty()) {
                    selected.add(element);
                }
            }

            data = ListUtils.joinToString(
                    selected,
                    "\n",
                    new EntryFormatter(trackerActual, nowMs),
                    30
            );
        }

        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        editor.putString("servidores", data).apply();
    }

    /**
     * Serializes both maps of AudioRegistry.blockTracker under the cache's monitor: penalty
     * records as c;host;level;expiry;hit lines and secondary entries as a;host;time lines. Stored
     * times are elapsedRealtime values, so each is translated into wall-clock milliseconds.
     */
    public static void savePenalties() {
        SharedPreferences sp = prefs;
        if (sp == null) return;

        SharedPreferences.Editor editor = sp.edit();

        CacheManager cache = AudioRegistry.blockTracker;
        long ahora = SystemClock.elapsedRealtime();
        long nowWallMs = System.currentTimeMillis();

        String data;
        synchronized (cache) {
            List<String> linesList = new ArrayList<>();

            LruCache2 block = (LruCache2) cache.first;

            for (Map.Entry s : (Set<Map.Entry>) block.entrySet()) {
                String host = (String) s.getKey();
                PenaltyRecord r = (PenaltyRecord) s.getValue();
                // Remaining time carries over: with ahora 1,000,000, until 1,060,000 and wall
                // time W, the stored expiry is W + 60,000; an already expired record gives a value
                // below W.
                long wallExpireMs = nowWallMs + (r.until - ahora);
                // Elapsed time since the hit is subtracted from wall time, e.g. last 940,000
                // gives W - 60,000.
                long hitAtWallMs = nowWallMs - (ahora - r.last);
                linesList.add("c;" + host + ";" + r.count + ";" + wallExpireMs + ";" + hitAtWallMs);
            }

            LruCache2 secondary = (LruCache2) cache.second;
            for (Map.Entry s : (Set<Map.Entry>) secondary.entrySet()) {
                String host = (String) s.getKey();
                // Secondary values are elapsedRealtime timestamps and this is their age, e.g.
                // 400,000 at ahora 1,000,000 is 600,000 ms old and is written as W - 600,000.
                long ahoraActual = ahora - ((Number) s.getValue()).longValue();
                // Entries 14 days old or older are left out of the saved text but stay in the map.
                if (ahoraActual < 1209600000L) { // 14 días
                    linesList.add("a;" + host + ";" + (nowWallMs - ahoraActual));
                }
            }

            data = ListUtils.joinToString(linesList, "\n", null, 62);
        }

        editor.putString("castigos", data).apply();
    }


}
