/*
 * Holds back requests for live ".ts" segments while the account appears to be at its connection
 * limit. It keeps static per-user caches of the counts reported by the panel's player_api.php
 * user_info, all guarded by one lock. waitForSlot uses describeSlot to decide whether to poll. If
 * so, it fetches fresh counts until a place frees up, the count drops, the time budget runs out or
 * the call is canceled. Any real wait is logged. retryAtMillis and each user's release time are
 * read once per request and then cleared.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public abstract class ConnectionSlotManager {

    /**
     * Maps a username (path segment 1) to the last successfully fetched slot; read and written
     * only under lock.
     */
    public static final HashMap connectionsByUser = new HashMap();

    /**
     * Username to the timestamp of the last fetched slot that still had a free place.
     */
    public static final HashMap freeSinceByUser = new HashMap();
    public static final Object lock = new Object();
    /**
     * Username to a release time. waitForSlot removes the entry, so each value reaches at most one
     * log line.
     */
    public static final HashMap releasedAtByUser = new HashMap();
    public static String lastUsername;
    /**
     * Incremented once for every live-segment request that enters waitForSlot.
     */
    public static final AtomicInteger pendingRequests = new AtomicInteger();
    /**
     * An elapsedRealtime deadline. waitForSlot reads it and resets it to 0, so one value shapes
     * only one request.
     */
    public static volatile long retryAtMillis;

    static {
        // The ConfigProvider kind selects what each lazy value builds: an HttpClient2 for
        // requests, a ScheduledExecutorService for delayed releases.
        ConfigProvider clientFactory = new ConfigProvider((byte) 1);
        clientProvider = new LazyValue(clientFactory);
        ConfigProvider schedulerFactory = new ConfigProvider((byte) 2);
        schedulerProvider = new LazyValue(schedulerFactory);
    }

    public static final LazyValue clientProvider;
    public static final LazyValue schedulerProvider;

    public static void storeConnection(HttpUrl url, ConnectionSlot slot) {
        url.getClass();
        // A failed fetch (null) leaves the caches as they were. freeSince moves only when the slot
        // has room, so it keeps the last time room was seen.
        if (slot == null) return;
        synchronized (lock) {
            connectionsByUser.put((String) url.pathSegments.get(1), slot);
            if (slot.hasFreeSlot()) freeSinceByUser.put((String) url.pathSegments.get(1), slot.timestamp);
            lastUsername = (String) url.pathSegments.get(1);
        }
    }

    public static HttpUrl buildPlayerApiRequest(HttpUrl url) {
        url.getClass();
        // Keeps the request's scheme and host, then uses path /player_api.php with the username
        // and password from path segments 1 and 2. For /live/u/p/1.ts this gives
        // /player_api.php?username=u&password=p.
        HttpUrlBuilder builder = url.newBuilder();
        builder.path("/player_api.php");
        builder.query = null;
        ArrayList params = url.pathSegments;
        builder.addQueryParameter("username", (String) params.get(1));
        builder.addQueryParameter("password", (String) params.get(2));
        return builder.build();
    }

    public static ConnectionSlot fetchConnectionInfo(HttpUrl url, long timeoutMs) {
        url.getClass();
        try {
            HttpClient2 client = (HttpClient2) clientProvider.getValue();
            PanelThrottle loggingInterceptor = PanelThrottle.INSTANCE;
            Map tagMap = new LinkedHashMap();
            HeaderList headerBuilder = new HeaderList((byte) 1);
            HttpUrl requestUrl = buildPlayerApiRequest(url);
            Requirement requirement = Requirement.OPCIONAL;
            if (tagMap.isEmpty()) tagMap = new LinkedHashMap();
            Object value = Requirement.class.cast(requirement);
            value.getClass();
            // The map holds this one entry, so tags always becomes an unmodifiable copy of it.
            tagMap.put(Requirement.class, value);
            Headers headers = headerBuilder.toHeaders();
            byte[] bytes = ByteArrays.EMPTY;
            Map tags;
            if (tagMap.isEmpty()) {
                tags = EmptyMap.INSTANCE;
            } else {
                tags = Collections.unmodifiableMap(new LinkedHashMap(tagMap));
                tags.getClass();
            }
            HttpRequest request = new HttpRequest(requestUrl, "GET", headers, null, tags);
            client.getClass();
            HttpCall call = new HttpCall(client, request);
            // The caller sets the budget for the whole call.
            call.timeout.setTimeout(timeoutMs);
            Response2 response = call.execute();
            try {
                if (!response.isSuccessful()) {
                    response.close();
                    return null;
                }
                // Reads at most 65536 bytes of the body. A reply without a user_info object counts
                // as failure.
                JSONObject userInfo = new JSONObject(HttpClient.readBody(response, 65536L)).optJSONObject("user_info");
                if (userInfo == null) {
                    response.close();
                    return null;
                }
                // optString gives "" for a missing key, so a missing or non-numeric count returns
                // null. So does a non-successful status or any Exception: every failure looks the
                // same to callers.
                String maxStr = userInfo.optString("max_connections");
                maxStr.getClass();
                Integer maxVal = NumberParser.toIntOrNull(10, maxStr);
                if (maxVal == null) {
                    response.close();
                    return null;
                }
                int maxConnections = maxVal;
                String user = (String) url.pathSegments.get(1);
                PanelThrottle.rememberAccount(user);
                String activeStr = userInfo.optString("active_cons");
                activeStr.getClass();
                Integer activeVal = NumberParser.toIntOrNull(10, activeStr);
                if (activeVal == null) {
                    response.close();
                    return null;
                }
                int active = activeVal;
                // Stamped with elapsedRealtime, the same clock used for retryAtMillis.
                ConnectionSlot slot = new ConnectionSlot(maxConnections, active, SystemClock.elapsedRealtime());
                response.close();
                return slot;
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    // Closes the response and rethrows. The outer catch turns an Exception into
                    // null, but an Error still propagates.
                    ResultUtils.closeFinally(response, error);
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isLiveSegmentRequest(HttpUrl url) {
        url.getClass();
        ArrayList params = url.pathSegments;
        // Matches only paths with exactly four segments, such as live/user/pass/123.ts.
        return params.size() == 4 && AppUtils.equalsNullSafe(params.get(0), "live") && StringUtils2.endsWith((String) params.get(3), ".ts", false);
    }

    /**
     * Returns the milliseconds spent waiting, or 0 for non-live requests and skipped checks.
     * Cancellation during polling ends in throwIo rather than a return value.
     */
    public static long waitForSlot(HttpUrl url, HttpCall httpCall, Task taskRunner) throws InterruptedException {
        url.getClass();
        if (!isLiveSegmentRequest(url)) return 0L;
        pendingRequests.incrementAndGet();
        Object monitor = lock;
        Number number;
        synchronized (monitor) {
            number = (Long) releasedAtByUser.remove((String) url.pathSegments.get(1));
        }
        Object cachedSlot;
        Object cachedFreeSince;
        synchronized (monitor) {
            cachedSlot = connectionsByUser.get((String) url.pathSegments.get(1));
            cachedFreeSince = freeSinceByUser.get((String) url.pathSegments.get(1));
        }
        ConnectionSlot slot = (ConnectionSlot) cachedSlot;
        Long freeSince = (Long) cachedFreeSince;
        long retryAt;
        synchronized (monitor) {
            retryAt = retryAtMillis;
            retryAtMillis = 0L;
        }
        Long retryWait;
        if (retryAt == 0) retryWait = null;
        else retryWait = Long.valueOf(retryAt - SystemClock.elapsedRealtime());
        // Polling budget, 6500 ms by default. With a deadline 8000 ms away it becomes min(3500,
        // 4500) = 3500. With one 2000 ms away it becomes -1500, which falls below 800 and skips
        // polling. With one 20000 ms away it stays 6500.
        long pollIntervalMs = 6500;
        if (retryWait != null) {
            if (retryWait.longValue() < 10000) pollIntervalMs = 3500;
            pollIntervalMs = Math.min(pollIntervalMs, (retryWait.longValue() - 3500));
        }
        Event clock = Event.CLOCK;
        PanelThrottle loggingInterceptor = PanelThrottle.INSTANCE;
        String username = (String) url.pathSegments.get(1);
        username.getClass();
        // Pause between polls: 1000 ms for usernames in PanelThrottle.state, otherwise 150
        // ms.
        long postFreeBurstPadMs = PanelThrottle.state.contains(username) ? 1000L : 150L;
        long startTimeMs = ((Number) clock.invoke()).longValue();
        String reason = describeSlot(slot, freeSince, startTimeMs);
        SlotDecision decision;
        // A non-null reason from describeSlot means no poll is needed, so the decision records
        // zero wait.
        if (reason != null) {
            decision = new SlotDecision(0L, slot, reason);
        } else if (pollIntervalMs < 800) {
            decision = new SlotDecision(0L, slot, "poco b\u00fafer");
        } else {
            polling:
            {
                Integer activeCount;
                // A baseline count exists only if the cached slot had a free place. A later drop
                // below it counts as a release even when the panel still reports full.
                if (slot != null) {
                    ConnectionSlot slotOrNull;
                    if (slot.hasFreeSlot()) slotOrNull = slot;
                    else slotOrNull = null;
                    if (slotOrNull != null) activeCount = slotOrNull.activeConnections;
                    else activeCount = null;
                } else {
                    activeCount = null;
                }
                int attempt = 1;
                while (!httpCall.canceled) {
                    long elapsedMs = ((Number) clock.invoke()).longValue() - startTimeMs;
                    long remainingBudgetMs = pollIntervalMs - elapsedMs;
                    // Each fetch gets the remaining budget clamped to 300..2000 ms. With 6500 ms
                    // budget, 5000 ms elapsed gives 1500, and 6400 ms elapsed gives 300.
                    long timeoutMs = MathUtils.clamp(remainingBudgetMs, 300L, 2000L);
                    taskRunner.call();
                    ConnectionSlot fresh = fetchConnectionInfo(url, timeoutMs);
                    // Every reply, success or null, goes through storeConnection, so the caches
                    // follow the latest panel answer.
                    storeConnection(url, fresh);
                    if (fresh == null) {
                        decision = new SlotDecision(((Number) clock.invoke()).longValue() - startTimeMs, slot, "el panel no contest\u00f3");
                        break polling;
                    }
                    int max = fresh.maxConnections;
                    // A maximum of 0 or less counts as unlimited. attempt is 1 only on the first
                    // pass, so only a first-try success reads "había lugar".
                    if (max <= 0 || fresh.activeConnections < max) {
                        decision = new SlotDecision(((Number) clock.invoke()).longValue() - startTimeMs, fresh, attempt != 0 ? "hab\u00eda lugar" : "solt\u00f3 la anterior");
                        break polling;
                    }
                    if (activeCount != null && fresh.activeConnections < activeCount) {
                        decision = new SlotDecision(((Number) clock.invoke()).longValue() - startTimeMs, fresh, "solt\u00f3 la anterior");
                        break polling;
                    }
                    long elapsedAfterMs = ((Number) clock.invoke()).longValue() - startTimeMs;
                    // When the budget is spent the request proceeds anyway, with the wait
                    // recorded.
                    if (elapsedAfterMs >= pollIntervalMs) {
                        decision = new SlotDecision(((Number) clock.invoke()).longValue() - startTimeMs, fresh, "sigue llena");
                        break polling;
                    }
                    slot = fresh;
                    long waitUntil = SystemClock.elapsedRealtime() + postFreeBurstPadMs;
                    // Sleeps in 50 ms steps so cancellation is noticed within one step.
                    while (SystemClock.elapsedRealtime() < waitUntil) {
                        if (httpCall.canceled) {
                            MediaComponentFactory.throwIo("Canceled");
                            return 0L;
                        }
                        Thread.sleep(50L);
                    }
                    attempt = 0;
                }
                // The loop ends without a decision only through cancellation.
                MediaComponentFactory.throwIo("Canceled");
                return 0L;
            }
        }
        long payWaitMs = decision.waitedMs;
        // Logs only when time was actually spent or the buffer was too short.
        if (payWaitMs > 0 || decision.reason.equals("poco b\u00fafer")) {
            ConnectionSlot evictAccount = decision.slot;
            String detailStr = decision.reason;
            if (decision.reason.equals("poco b\u00fafer")) {
                // "poco búfer" arises only when retryAt was set, so this shows the margin that was
                // left.
                long timeoutPadMs = retryAt;
                long nowMs = SystemClock.elapsedRealtime();
                detailStr = "poco b\u00fafer: " + (timeoutPadMs - nowMs) + "ms";
            }
            String earlySuffix = "";
            if (number != null) {
                long releaseMs = number.longValue();
                long now = SystemClock.elapsedRealtime();
                // Time from the release to the start of waiting: elapsed since release minus the
                // time waited.
                earlySuffix = "; soltada por adelantado " + ((now - releaseMs) - decision.waitedMs) + "ms antes del pedido";
            }
            long waitedMs = decision.waitedMs;
            String detailWithEarlyReason = detailStr.concat(earlySuffix);
            Object activeLabel;
            Object maxLabel;
            if (evictAccount != null) activeLabel = evictAccount.activeConnections;
            else activeLabel = null;
            if (evictAccount != null) maxLabel = evictAccount.maxConnections;
            else maxLabel = null;
            if (maxLabel == null) maxLabel = "?";
            Object activeText = activeLabel;
            if (activeLabel == null) activeText = "?";
            String message = "espera " + waitedMs + "ms a que el panel suelte la conexi\u00f3n anterior (" + detailWithEarlyReason + "; la cuenta usa " + activeText + " de " + maxLabel + ")";
            String label = PlaybackMetrics2.label;
            // When PlaybackMetrics2.label is non-empty, «label» in the message becomes «…».
            Log.i("Medidas", label.length() == 0 ? message : StringUtils2.replace(message, "\u00ab" + label + "\u00bb", "\u00ab\u2026\u00bb"));
        }
        return decision.waitedMs;
    }

    public static void scheduleRelease(HttpUrl url, int retryCount, long delayMs) {
        try {
            Object executor = schedulerProvider.getValue();
            // Any exception, including a rejected schedule, is swallowed and nothing is scheduled.
            executor.getClass();
            ((ScheduledExecutorService) executor).schedule(new FocusEvent(retryCount, url), delayMs, TimeUnit.MILLISECONDS);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns a reason to skip polling, or null when polling is needed. A full slot with exactly
     * one active connection (1 of 1) skips. Otherwise the newest of freeSince and a free slot's
     * timestamp is taken. If that is at most 600000 ms before now the result is null. If it is
     * older, or neither exists, the answer is "con lugar".
     */
    public static String describeSlot(ConnectionSlot slot, Long freeSince, long now) {
        if (slot != null && slot.maxConnections > 0 && slot.activeConnections >= slot.maxConnections && slot.activeConnections < 2) return "sola en la cuenta";
        Long slotTimestamp;
        if (slot != null) {
            ConnectionSlot freeSlot;
            if (slot.hasFreeSlot()) freeSlot = slot;
            else freeSlot = null;
            if (freeSlot != null) slotTimestamp = freeSlot.timestamp;
            else slotTimestamp = null;
        } else {
            slotTimestamp = null;
        }
        List timestamps = ArrayUtils.listOfNotNull(new Long[]{freeSince, slotTimestamp});
        Object latestOrNull = ListUtils.maxOrNull(timestamps);
        Long latest = (Long) latestOrNull;
        if (latest != null && now - latest.longValue() <= 600000) return null;
        return "con lugar";
    }
}
