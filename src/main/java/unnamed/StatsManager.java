/*
 * The app's usage statistics. Events wait in memory (pending, events) until a flush moves them to
 * the queue file (files/estadisticas/cola.jsonl); a send posts the queued lines in batches of
 * 200 to the service server ("<server>/v2/estadisticas") and keeps what did not get through.
 * Statistics are on only when the service's catalogue asks for them ("estadisticas": true);
 * otherwise nothing is kept or sent. All work runs on one scheduled thread (executor).
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StatsManager {
    public static final StatsManager INSTANCE = new StatsManager();
    public static final StatsManager instance = INSTANCE;
    public static final Object lock = new Object();

    public static Context app;
    public static Context appContext;
    public static boolean installed;
    public static volatile boolean enabled;
    public static volatile boolean sending;
    public static boolean ready;
    public static boolean flag;
    /** Events not yet flushed, oldest first. */
    public static List pending = new ArrayList();
    /** Events with a callback to run once they are queued. */
    public static final ArrayList events = new ArrayList();
    public static HeaderList queue;
    public static Future flushFuture;
    public static Future sendFuture;
    public static long lastCheck;
    public static PlaybackSession session;
    public static PlaybackSession debugSession;
    /** Sessions' events waiting for their batch. */
    private static final ArrayList<Object[]> sessionEvents = new ArrayList<>();
    private static int attempts;

    private static ScheduledExecutorService executor;

    public static synchronized ScheduledExecutorService executor() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "estadisticas");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }

    private static Context context() {
        Context context = appContext != null ? appContext : app;
        if (context == null) context = ServiceLocator.context;
        return context;
    }

    public static File queueDir() {
        return new File(context().getFilesDir(), "estadisticas");
    }

    public static File queueFileNow() {
        return new File(queueDir(), "cola.jsonl");
    }

    public static final LazyValue queueFile = new LazyValue(new Task() {
        @Override
        public Object invoke() {
            return queueFileNow();
        }
    });

    public static final Task prefs = new Task() {
        @Override
        public Object invoke() {
            return context().getSharedPreferences("estadisticas", 0);
        }
    };
    public static final Task prefsProvider = prefs;

    private static ExitTracker crashLog;

    /** The markers that tell a crash or a kill from a clean exit. */
    public static synchronized ExitTracker crashLog() {
        if (crashLog == null) crashLog = new ExitTracker(queueDir());
        return crashLog;
    }

    /** How the process ended before, as the system remembers it (Android 11 on). */
    public static List historicalExits() {
        Context context = context();
        if (Build.VERSION.SDK_INT < 30 || context == null) return Collections.emptyList();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ApplicationExitInfo> exits = manager.getHistoricalProcessExitReasons(null, 0, 10);
        ArrayList<ExitInfo> out = new ArrayList<>();
        if (exits != null) {
            for (ApplicationExitInfo exit : exits) {
                out.add(new ExitInfo(exit.getTimestamp(), exit.getReason(), exit.getStatus(), exit.getDescription()));
            }
        }
        return out;
    }

    /** Takes the service's catalogue: statistics are on only when it asks for them. */
    public final void applyConfig(Config config) {
        enabled = config != null && config.json.optBoolean("estadisticas", false);
    }

    /** Adds records to the queue file, one JSON line each. */
    public static void appendToQueue(ArrayList records) {
        if (!enabled || records.isEmpty()) return;
        File file = queueFileNow();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file, true)) {
            for (Object record : records) {
                out.write((String.valueOf(record) + "\n").getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Log.w("Estadisticas", "cola: no se pudo escribir (" + e.getClass().getSimpleName() + ")");
        }
    }

    public static void append(List records) {
        appendToQueue(new ArrayList(records));
    }

    /** Writes the queue file again with only the lines still waiting (the last 5000). */
    public static void rewriteQueue() {
        File file = queueFileNow();
        try {
            if (!file.exists()) return;
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            if (lines.size() > 5000) lines = lines.subList(lines.size() - 5000, lines.size());
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.w("Estadisticas", "cola: no se pudo reescribir (" + e.getClass().getSimpleName() + ")");
        }
    }

    public static synchronized void scheduleSend(long delayMillis) {
        if (sendFuture != null && !sendFuture.isDone()) return;
        sendFuture = executor().schedule(() -> sendBatches(false, false), delayMillis, TimeUnit.MILLISECONDS);
    }

    /** Posts the queued lines in batches; lines that were taken are removed from the queue. */
    public static void sendBatches(boolean all, boolean quiet) {
        if (!enabled) return;
        File file = queueFileNow();
        try {
            if (!file.exists()) return;
            List<String> lines = new ArrayList<>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
            while (!lines.isEmpty()) {
                List<String> batch = lines.subList(0, Math.min(200, lines.size()));
                if (!post(new ArrayList<>(batch))) break;
                batch.clear();
                Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
                if (!all) break;
            }
        } catch (Exception e) {
            if (!quiet) Log.w("Estadisticas", "no se pudo mandar (" + e.getClass().getSimpleName() + ")");
        }
    }

    public static void sendBatchAsync(List batch) {
        if (!enabled || batch == null || batch.isEmpty()) return;
        executor().execute(() -> post(batch));
    }

    private static boolean post(List batch) {
        JSONArray lines = new JSONArray();
        for (Object line : batch) lines.put(String.valueOf(line));
        for (Object base : ServerConfig.loadServers()) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(base + "/v2/estadisticas").openConnection();
                try {
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(new JSONObject().put("identidad", ServerSync.identity()).put("eventos", lines)
                                .toString().getBytes(StandardCharsets.UTF_8));
                    }
                    if (connection.getResponseCode() == 200) return true;
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.w("Estadisticas", "no contestó " + base + " (" + e.getClass().getSimpleName() + ")");
            }
        }
        return false;
    }

    /** Counts a retry of the stream in play. */
    public static synchronized void recordAttempt() {
        attempts++;
    }

    /** Notes a server the player used. */
    public static void recordTag(String hostPort) {
        if (!enabled) return;
        synchronized (lock) {
            sessionEvents.add(new Object[]{session, "servidor", hostPort});
        }
    }

    /** Hands session's events to the queue. */
    public static void forwardEvents(PlaybackSession forwarded) {
        List batch = takePending(forwarded);
        if (!batch.isEmpty()) sendBatchAsync(batch);
    }

    /** Takes the events noted for session. */
    public static List takePending(PlaybackSession taken) {
        ArrayList<Object> out = new ArrayList<>();
        synchronized (lock) {
            sessionEvents.removeIf(item -> {
                if (item[0] != taken) return false;
                out.add(item[1] + ":" + item[2]);
                return true;
            });
        }
        return out;
    }
}
