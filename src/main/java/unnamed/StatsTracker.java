/*
 * Keeps per-host counters in a shared static map, charges elapsed sending time to whichever host
 * is current, and periodically persists and logs the counters. getStats creates each host's record
 * on demand. aplazar and contarError change records and raise the cambios flag. guardar charges
 * pending time, clears the current host, trims the map to 40 entries and rewrites
 * SharedPreferences from scratch. Nothing is charged while currentKey is null, and nothing is
 * written while prefs is null.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Accumulated server stats so we know which ones to try next time. */
public final class StatsTracker {
    /**
     * Only guardar and contarError lock on this instance; the static fields are shared by every
     * caller.
     */
    public static final StatsTracker INSTANCE = new StatsTracker();

    /** Measurements by host. */
    public static final HashMap stats = new HashMap<>();

    /** Host currently being measured, or null. */
    public static String currentKey;
    /** elapsedRealtime() when the sending time was last added up. */
    public static long tiempo;

    /** storage for persisting measurements */
    public static SharedPreferences prefs;

    /** elapsedRealtime() of the last time we wrote the disk. */
    public static long espera;
    /** Whether there are measurements not yet written. */
    public static boolean cambios;

    /**
     * Never returns null. An unknown key gets a new record with fixed starting values, inserted
     * into the map, so a plain lookup also adds the host to the set that guardar trims and
     * persists.
     */
    public static PlaybackStats getStats(String key) {
        HashMap map = stats;
        PlaybackStats result = (PlaybackStats) map.get(key);
        if (result == null) {
            result = new PlaybackStats(0, 0L, 0, 0L, 0, 0, 0L, 4095);
            map.put(key, result);
        }

        return result;
    }

    /** Adds the time spent sending to the current host since last time. */
    public static void aplazar() {
        String key = currentKey;
        if (key == null) {
            return;
        }
        // Elapsed realtime is monotonic, so the difference does not jump when the wall clock
        // changes.
        long now = SystemClock.elapsedRealtime();
        PlaybackStats stat = getStats(key);
        long sending = stat.rebufferMillis;
        // Integer division drops the sub-second remainder, and tiempo then moves to now, so that
        // remainder is never carried over: 2,500 ms since the last call adds 2 s and loses 500 ms.
        stat.rebufferMillis = (now - tiempo) / 1000L + sending;
        tiempo = now;
        cambios = true;
    }

    public final synchronized void guardar(boolean force) {
        aplazar();
        // After this final charge, aplazar and contarError stop attributing time or errors to any
        // host until a new key is set.
        currentKey = null;
        long now;
        if (!cambios) {
            return;
        }

        now = SystemClock.elapsedRealtime();
        // Unless forced, this writes at most once per 5 minutes. An espera of 0 means nothing has
        // been written yet, so the first save always goes through. A call 3 minutes after the last
        // write returns here with cambios still true, so a later call retries.
        if (!force && espera != 0 && now - espera < 5*60*1000) { // saving to non-volatile storage takes a few ms so do it rarely
            return;
        }
        espera = now;

        // Cleared before writing, so any change recorded after this point makes the next save
        // write again.
        cambios = false;
        Set entries = stats.entrySet();
        // best hosts first; only the first 40 are kept
        List sorted = ListUtils.sortedWith(entries, new EntryComparator((byte) 10));
        // Everything after position 40 in the sorted order is deleted from the map itself, so
        // trimmed hosts lose their counters in memory as well as on disk.
        for (Map.Entry entry : (List<Map.Entry>) ListUtils.drop(40, sorted)) {
            stats.remove(entry.getKey());
        }

        SharedPreferences storage = prefs;
        if (storage != null) {
            SharedPreferences.Editor editor = storage.edit();
            if (editor != null) {
                // Clearing first makes the stored keys match exactly the hosts left in the map,
                // which also erases trimmed hosts from storage.
                editor.clear();
                for (Map.Entry entry : (Set<Map.Entry>) stats.entrySet()) {
                    editor.putString((String) entry.getKey(), ((PlaybackStats) entry.getValue()).format());
                }
                editor.apply();
            }
        }

        // Logs the same first 40 entries that survived trimming, one summary line per host.
        for (Object element : ListUtils.take(sorted, 40)) {
            Map.Entry entry = (Map.Entry) element;
            Object key = entry.getKey();
            String host = (String) key;
            Object value = entry.getValue();
            PlaybackStats stat = (PlaybackStats) value;
            int connections = stat.count;
            // Each average is guarded against division by zero and truncated: 4 connections
            // totalling 1,200 ms log 300ms.
            long average = connections > 0 ? stat.totalBytes / connections : 0L;
            int cushionCount = stat.peakCount;
            String cushion = cushionCount > 0 ? "colch\u00f3n a los 3 s " + stat.elapsedMillis / cushionCount + "ms (" + cushionCount + " medidas)"
                    : "colch\u00f3n sin medir";
            int lateCount = stat.retries;
            String late = lateCount > 0 ? ", a los 15 s " + stat.bytes / lateCount + "ms (" + lateCount + ")" : "";
            int moveCount = stat.droppedFrames;
            String move = moveCount > 0
                    ? ", se mueve a los " + stat.bufferedMillis / moveCount + "ms del primer dato (" + stat.lateFrames + " de " + moveCount
                    + " esperaron por lento)" : "";
            LogTag logger = ErrorLogs.helper;
            // Sending time is logged in whole minutes, so anything under 60 s shows as 0 min.
            Log.i("Servidores",
                    "\u2026: " + stat.count + " conexiones, contesta en " + average + "ms, " + cushion + late + move + ", " + stat.errors
                    + " lentas, " + stat.skips + " trabas, " + stat.rebufferMillis / 60L + " min mandando");
        }
    }

    /** Report we've observed a slow moment on the current host. */
    public final synchronized void contarError() {
        String key = currentKey;
        if (key != null) {
            PlaybackStats stat = getStats(key);
            // The error is counted only when a host is current, but cambios is raised either way,
            // so the next guardar writes even if nothing else changed.
            ++stat.errors;
        }

        cambios = true;
    }

}
