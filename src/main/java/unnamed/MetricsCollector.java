/*
 * Aggregates playback telemetry per source type, plus a short deduplicated list of crash errors,
 * and serializes both to JSON. Callers feed sessions through recordPlayback and failures through
 * recordError, and both mutate the shared bySource map and errors list. merge folds another
 * collector in. It sums the counters and replays the other collector's errors through recordError,
 * so the same dedupe and cap rules apply. toJsonString dumps the raw accumulated values.
 * buildReport converts them into clamped, rounded report units and returns null when there is
 * nothing to send.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MetricsCollector {
    /**
     * Keyed by normalized source type, and insertion order fixes the order of the fuentes array in
     * buildReport. Each TrafficStats field is reused for a playback quantity, as mapped in
     * recordPlayback.
     */
    public final LinkedHashMap bySource = new LinkedHashMap();
    /**
     * Holds ErrorEntry objects, at most five distinct ones, because recordError only appends while
     * the list has fewer than five.
     */
    public final ArrayList errors = new ArrayList();

    /**
     * Recognized source types. Any other value is counted under otra.
     */
    public static final List sourceTypes = ArrayUtils.asList(new String[]{"xtream", "ts", "hls", "otra"});
    /**
     * Upper bounds that clampToLimit applies to the values buildReport emits. The keys must match
     * the strings passed to clampToLimit.
     */
    public static final Map limits = MapUtils.ofEntries(new ValuePair[]{
            new ValuePair("sesiones", 100000L),
            new ValuePair("minutos", 100000L),
            new ValuePair("arranque_ms", 600000L),
            new ValuePair("cortes", 1000000L),
            new ValuePair("cortado_s", 10000000L),
            new ValuePair("rescates", 1000000L),
            new ValuePair("software", 100000L)
    });
    public static final PatternMatcher codePattern = new PatternMatcher("^[A-Z]-[0-9A-Z]{1,6}$");

    /**
     * Clamps into the range 0 to the key's limit. For example, 700000 under arranque_ms becomes
     * 600000 and -5 becomes 0.
     */
    public static final long clampToLimit(long value, String key) {
        long max = ((Number) MapUtils.lookup(limits, key)).longValue();
        return MathUtils.clamp(value, 0L, max);
    }

    /**
     * Returns the live stats object for the bucket, creating and storing an empty one on first
     * use, so callers mutate the map's entry directly.
     */
    public final TrafficStats getSourceStats(String rawType) {
        String type = sourceTypes.contains(rawType) ? rawType : "otra";
        LinkedHashMap map = this.bySource;
        Object entry = map.get(type);
        if (entry == null) {
            entry = new TrafficStats();
            map.put(type, entry);
        }
        return (TrafficStats) entry;
    }

    public final void recordError(String errorMessage, int count, String stackTrace) {
        // Messages are cut to 300 by ByteCodec.truncate. One that ends up empty is dropped without
        // recording anything.
        String message = ByteCodec.truncate(300, errorMessage);
        if (message.length() == 0) {
            return;
        }

        // The trace is normalized before comparison so that two reports of the same failure yield
        // an identical string. It is split into lines, passed through ListUtils.chunk and
        // ListUtils.join, sanitized, and limited to 2000.
        List lines = ListUtils.chunk(StringUtils.lines(stackTrace), 60);
        String trace = StringUtils.limit(2000, ByteCodec.sanitize(ListUtils.join(lines, "\n", null, 62)));
        ArrayList errorList = this.errors;
        int size = errorList.size();
        Object foundItem = null;
        int position = 0;
        // Linear search for an entry with the same message and the same normalized trace. The list
        // never grows past five here, so the scan stays short.
        while (position < size) {
            Object existingItem = errorList.get(position);
            position++;
            ErrorEntry errorItem = (ErrorEntry) existingItem;
            if (errorItem.message.equals(message) && errorItem.trace.equals(trace)) {
                foundItem = existingItem;
                break;
            }
        }
        ErrorEntry existingError = (ErrorEntry) foundItem;
        if (existingError != null) {
            int currentCount = existingError.count;
            // A count below 1 still adds one occurrence. The total is capped at 10000: an entry at
            // 9998 that receives count 5 reaches 10003 and is stored as 10000.
            int newCount = currentCount + (count < 1 ? 1 : count);
            int maxCount = 10000;
            existingError.count = newCount <= maxCount ? newCount : maxCount;
            return;
        }

        // A sixth distinct error is discarded without notice. From then on only the counts of
        // already stored errors keep growing.
        if (errorList.size() < 5) {
            // New entries start with the count forced into 1 to 10000, so a count of 0 or a
            // negative count records one occurrence.
            int clampedCount = MathUtils.clamp(count, 1, 10000);
            errorList.add(new ErrorEntry(message, clampedCount, trace));
        }
    }

    public final void recordPlayback(String sourceType, long bytesReceived, Long responseTimeMs, int reconnections, long totalReconnectTimeMs, int errors, String decoderId, Boolean isRetry) {
        // Each call is one session in the bucket. bytesSent counts sessions, and bytesReceived
        // accumulates the amount that buildReport divides by 60 into minutos. packetsSent and
        // packetsReceived hold a sum and a sample count for the average startup time.
        // connectionsOpened and connectionsClosed accumulate reconnections and their total
        // milliseconds, errorCount the errors, and retryCount the retries.
        TrafficStats statsObj = getSourceStats(sourceType);
        TrafficStats stats = statsObj;
        stats.bytesSent = stats.bytesSent + 1;
        // Negative inputs are treated as zero, so a bad reading cannot lower a total.
        long safeReceived = bytesReceived < 0 ? 0L : bytesReceived;
        stats.bytesReceived = stats.bytesReceived + safeReceived;
        // A null or negative response time is left out of both the sum and the sample count, so
        // the average in buildReport covers only valid samples.
        if (responseTimeMs != null) {
            long respMs = responseTimeMs.longValue();
            if (respMs >= 0) {
                stats.packetsSent = stats.packetsSent + respMs;
                stats.packetsReceived = stats.packetsReceived + 1;
            }
        }

        long safeReconnect = reconnections < 0 ? 0L : reconnections;
        stats.connectionsOpened = stats.connectionsOpened + safeReconnect;
        long safeReconnectTimeMs = totalReconnectTimeMs < 0 ? 0L : totalReconnectTimeMs;
        stats.connectionsClosed = stats.connectionsClosed + safeReconnectTimeMs;
        long safeErrors = errors < 0 ? 0L : errors;
        stats.errorCount = stats.errorCount + safeErrors;
        // Only a true value counts. Null and false add nothing.
        if (AppUtils.equalsNullSafe(isRetry, (Object) true)) {
            stats.retryCount = stats.retryCount + 1;
        }

        // The decoder id, cut to 80, is tallied once per session in bytesByTag. buildReport later
        // reports the most frequent one.
        String cleanTag = ByteCodec.truncate(80, decoderId);
        stats.addTagBytes(1L, cleanTag);
    }

    /**
     * Source keys go through getSourceStats, so they are rebucketed the same way as live input.
     * Every counter and every per-host and per-tag tally is summed.
     */
    public final void merge(MetricsCollector other) {
        LinkedHashMap otherMap = other.bySource;
        Iterator iterator = otherMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String sourceType = (String) entry.getKey();
            TrafficStats sourceStats = (TrafficStats) entry.getValue();
            TrafficStats stats = getSourceStats(sourceType);
            TrafficStats other1 = sourceStats;
            stats.bytesSent = stats.bytesSent + other1.bytesSent;
            stats.bytesReceived = stats.bytesReceived + other1.bytesReceived;
            stats.packetsSent = stats.packetsSent + other1.packetsSent;
            stats.packetsReceived = stats.packetsReceived + other1.packetsReceived;
            stats.connectionsOpened = stats.connectionsOpened + other1.connectionsOpened;
            stats.connectionsClosed = stats.connectionsClosed + other1.connectionsClosed;
            stats.errorCount = stats.errorCount + other1.errorCount;
            stats.retryCount = stats.retryCount + other1.retryCount;

            LinkedHashMap hostsMap = other1.bytesByHost;
            Iterator hostIterator = hostsMap.entrySet().iterator();
            while (hostIterator.hasNext()) {
                Map.Entry hostEntry = (Map.Entry) hostIterator.next();
                String host = (String) hostEntry.getKey();
                long bytes = ((Number) hostEntry.getValue()).longValue();
                stats.addHostBytes(bytes, host);
            }

            LinkedHashMap tagsMap = other1.bytesByTag;
            Iterator tagIterator = tagsMap.entrySet().iterator();
            while (tagIterator.hasNext()) {
                Map.Entry tagEntry = (Map.Entry) tagIterator.next();
                String tag = (String) tagEntry.getKey();
                long bytes = ((Number) tagEntry.getValue()).longValue();
                stats.addTagBytes(bytes, tag);
            }
        }

        // Errors are replayed through recordError rather than copied, so dedupe, the count cap and
        // the five-entry limit still apply. Entries beyond the fifth distinct one are lost.
        ArrayList otherErrors = other.errors;
        int size = otherErrors.size();
        int position = 0;
        while (position < size) {
            Object errorObj = otherErrors.get(position);
            position++;
            ErrorEntry errorEntry = (ErrorEntry) errorObj;
            String message = errorEntry.message;
            int count = errorEntry.count;
            String trace = errorEntry.trace;
            recordError(message, count, trace);
        }
    }

    /**
     * Raw dump of the accumulated values under report key names, with no clamping or unit
     * conversion. bytesByHost is written under errores and bytesByTag under decodificadores.
     */
    public final String toJsonString() throws JSONException {
        JSONObject fuentesObj = new JSONObject();
        Iterator iterator = this.bySource.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String source = (String) entry.getKey();
            TrafficStats stats = (TrafficStats) entry.getValue();
            JSONObject statsObj = new JSONObject()
                    .put("sesiones", stats.bytesSent)
                    .put("visto_s", stats.bytesReceived)
                    .put("arranque_ms", stats.packetsSent)
                    .put("arranques", stats.packetsReceived)
                    .put("cortes", stats.connectionsOpened)
                    .put("cortado_ms", stats.connectionsClosed)
                    .put("rescates", stats.errorCount)
                    .put("software", stats.retryCount)
                    .put("errores", new JSONObject(stats.bytesByHost))
                    .put("decodificadores", new JSONObject(stats.bytesByTag));
            fuentesObj.put(source, statsObj);
        }

        // Errors are written in the order they were first recorded.
        JSONArray erroresArr = new JSONArray();
        ArrayList errors = this.errors;
        int size = errors.size();
        int position = 0;
        while (position < size) {
            Object rawEntry = errors.get(position);
            position++;
            ErrorEntry e = (ErrorEntry) rawEntry;
            JSONObject errorObj = new JSONObject()
                    .put("error", e.message)
                    .put("traza", e.trace)
                    .put("veces", e.count);
            erroresArr.put(errorObj);
        }

        JSONObject map = new JSONObject()
                .put("fuentes", fuentesObj)
                .put("cierres", erroresArr);
        String json = map.toString();
        json.getClass();
        return json;
    }

    public final JSONObject buildReport(String mode, String manufacturer) throws JSONException {
        if (!mode.equals("todo") && !mode.equals("cierres")) {
            return null;
        }

        JSONArray fuentesArr = new JSONArray();
        if (mode.equals("todo")) {
            Map.Entry entry;
            String type;
            TrafficStats stats;
            LinkedHashMap map = this.bySource;
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                type = (String) entry.getKey();
                stats = (TrafficStats) entry.getValue();

                JSONObject errores = new JSONObject();
                LinkedHashMap hostMap = stats.bytesByHost;
                Iterator hostIterator = hostMap.entrySet().iterator();
                while (hostIterator.hasNext()) {
                    Map.Entry hostEntry = (Map.Entry) hostIterator.next();
                    String host = (String) hostEntry.getKey();
                    long errCount = ((Number) hostEntry.getValue()).longValue();
                    // Each host tally is forced into 1 to 1000000 before it is written.
                    long clamped = MathUtils.clamp(errCount, 1L, 1000000L);
                    errores.put(host, clamped);
                }

                JSONObject fuenteObj = new JSONObject().put("tipo", type);
                LinkedHashMap tagMap = stats.bytesByTag;
                Iterator tagIterator = tagMap.entrySet().iterator();

                // Picks the tag with the highest count. The strict comparison keeps the first one
                // seen on ties, and a bucket with no tags yields an empty decoder string.
                Object bestEntry;
                if (!tagIterator.hasNext()) {
                    bestEntry = null;
                } else {
                    bestEntry = tagIterator.next();
                    if (tagIterator.hasNext()) {
                        long bestValue = ((Number) ((Map.Entry) bestEntry).getValue()).longValue();
                        do {
                            Object nextEntry = tagIterator.next();
                            long nextValue = ((Number) ((Map.Entry) nextEntry).getValue()).longValue();
                            if (bestValue < nextValue) {
                                bestEntry = nextEntry;
                                bestValue = nextValue;
                            }
                        } while (tagIterator.hasNext());
                    }
                }

                Map.Entry topDecoder = (Map.Entry) bestEntry;
                String decoderTag = topDecoder != null ? (String) topDecoder.getKey() : null;
                if (decoderTag == null) {
                    decoderTag = "";
                }

                long sessions = clampToLimit(stats.bytesSent, "sesiones");
                // Adding 30 before dividing by 60 rounds to the nearest minute: 89 gives 1 and 90
                // gives 2.
                long watchedMinutes = clampToLimit((long) ((stats.bytesReceived + 30L) / 60L), "minutos");
                // Average startup time over valid samples, using integer division: 3000 summed
                // over 4 samples gives 750. No samples gives 0 instead of a division by zero.
                long latency = stats.packetsReceived > 0 ? stats.packetsSent / stats.packetsReceived : 0L;
                long latencyClamped = clampToLimit(latency, "arranque_ms");
                long cuts = clampToLimit(stats.connectionsOpened, "cortes");
                // Milliseconds rounded to the nearest second: 1499 gives 1 and 1500 gives 2.
                long cutSeconds = clampToLimit((stats.connectionsClosed + 500L) / 1000L, "cortado_s");
                long rescues = clampToLimit(stats.errorCount, "rescates");
                long softwareRetries = clampToLimit(stats.retryCount, "software");

                JSONObject item = fuenteObj
                        .put("decodificador", decoderTag)
                        .put("sesiones", sessions)
                        .put("minutos", watchedMinutes)
                        .put("arranque_ms", latencyClamped)
                        .put("cortes", cuts)
                        .put("cortado_s", cutSeconds)
                        .put("rescates", rescues)
                        .put("software", softwareRetries)
                        .put("errores", errores);
                fuentesArr.put(item);
            }
        }

        JSONArray erroresArr = new JSONArray();
        ArrayList errors = this.errors;
        int size = errors.size();
        int position = 0;
        while (position < size) {
            Object rawEntry = errors.get(position);
            position++;
            ErrorEntry e = (ErrorEntry) rawEntry;
            JSONObject errorObj = new JSONObject()
                    .put("error", e.message)
                    .put("traza", e.trace)
                    .put("veces", e.count);
            erroresArr.put(errorObj);
        }

        // When there is nothing to send, the result is null rather than an empty report, so
        // callers must handle null.
        if (fuentesArr.length() == 0 && erroresArr.length() == 0) {
            return null;
        }

        JSONObject result = new JSONObject()
                .put("v", 1)
                .put("fuentes", fuentesArr)
                .put("cierres", erroresArr);

        if (mode.equals("todo")) {
            String trimmed = StringUtils.trim(manufacturer).toString();
            String sanitized = ByteCodec.sanitize(trimmed);
            String limited = StringUtils.limit(80, sanitized);
            result.put("fabricante", limited);
        }

        return result;
    }
}
