/*
 * Collects playback quality figures for the current item in static fields that player callbacks
 * fill in: stalls, dropped frames, decoder counters, format descriptions and errors. onExtra opens
 * a measurement window and resets the totals. The index, counter and format callbacks then add to
 * the shared statics. flushPendingStats hands a snapshot of them to the StatsManager sessions and
 * clears the error fields, and reportSummary flushes before logging one summary line and clearing
 * the label. Because all state is static, every instance and caller share a single measurement at
 * a time.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;

import java.util.List;

public final class PlaybackMetrics2 implements AnalyticsListener {
    public static boolean seekMoved;
    public static int stallCount;
    public static int droppedFrames;
    /**
     * True while there is nothing to flush. onExtra clears it and flushPendingStats sets it back,
     * so a second flush without a new start returns at once.
     */
    public static boolean idle = true;
    /**
     * An empty label makes reportSummary skip its summary and makes log pass messages through
     * unchanged.
     */
    public static String label = "";
    /**
     * Reference time, in elapsedRealtime milliseconds, for the delays in the startup log lines. It
     * is never assigned in this class.
     */
    public static long requestTime;
    public static boolean started;
    public static long startTime;
    /**
     * Start of the open stall, or 0 when there is none. Only a 0 value lets a new stall be
     * counted.
     */
    public static long stallStart;
    public static long stallTotalMs;
    public static String videoInfo = "";
    public static String audioInfo = "";
    public static String decoderName = "?";
    /**
     * Counters object currently attached, paired with lastRenderedCount, which holds its field e
     * at the last reading.
     */
    public static DecoderCounters currentCounters;
    public static int lastRenderedCount;
    /**
     * Growth of field e not yet handed to a session. flushPendingStats reads it and sets it to
     * zero.
     */
    public static int pendingDropped;
    public static int errorCount;
    public static String lastError;
    /**
     * Long.MAX_VALUE means no sample. It is reset at start and printed only when bufferSamples is
     * positive.
     */
    public static long minLatency = Long.MAX_VALUE;
    /**
     * Sum and count of buffer samples. The summary prints their mean only when the count is
     * positive, so it never divides by zero.
     */
    public static long totalBuffer;
    public static int bufferSamples;
    public static final PlaybackMetrics2 INSTANCE = new PlaybackMetrics2();

    /**
     * Flushes first so the sessions get the final numbers. It logs only when a labeled item has
     * started, and clearing the label afterwards makes a repeated call log nothing.
     */
    public static void reportSummary() {
        flushPendingStats();
        StatsTracker.INSTANCE.guardar(false);
        if (label.length() == 0 || !started) {
            return;
        }
        // Whole seconds watched. For example, 61500 ms elapsed gives 61.
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        // The mean uses integer division, so 4500 ms over 4 samples prints 1125ms.
        String bufferStr = bufferSamples > 0
                ? "búfer " + (totalBuffer / bufferSamples) + "ms promedio, " + minLatency + "ms mínimo"
                : "búfer sin medir";
        log("resumen «" + label + "»: " + seconds + "s mirado, " + stallCount + " trabas (" + (stallTotalMs / 1000) + "s), "
                + droppedFrames + " cuadros perdidos, " + bufferStr + ", " + videoInfo);
        label = "";
    }

    /**
     * Setting idle first limits this to one run per start. It gives the same figures to the debug
     * session and, when enabled, to the main session, whose pending events are then sent.
     */
    public static void flushPendingStats() {
        if (idle) {
            return;
        }
        idle = true;
        String decoder = decoderName;
        // "?" is the initial name, meaning no decoder has reported yet, and it is passed on as
        // null.
        if (decoder.equals("?")) {
            decoder = null;
        }
        DecoderCounters counters = currentCounters;
        if (counters != null) {
            // Synchronizes with the decoder thread before reading the counters.
            synchronized (counters) {
            }
            // Only growth since the last reading is added. If the count went back, for example
            // from 120 to 100, Math.max adds 0 and the baseline moves to 100.
            int rendered = counters.e;
            pendingDropped += Math.max(0, rendered - lastRenderedCount);
            lastRenderedCount = rendered;
        }
        int drops = pendingDropped;
        pendingDropped = 0;

        StatsManager statsManager = StatsManager.INSTANCE;
        // Copies the statics into locals so both session calls below receive identical values.
        int dropped = droppedFrames;
        long buffer = totalBuffer;
        long samples = bufferSamples;
        long minBuf = minLatency;
        String vDetails = videoInfo;
        String aDetails = audioInfo;

        Boolean hardware;
        if (decoder != null) {
            CodecType mode = VideoDecoderPolicy.defaultMode;
            Boolean cached = VideoDecoderPolicy.hardwareSupported;
            // When set, the cached policy value decides. Otherwise a prefix test on the decoder
            // name decides. The flag stays null when no decoder is known.
            hardware = cached != null ? cached : !(StringUtils2.startsWith(decoder, "OMX.google", false) || StringUtils2.startsWith(decoder, "c2.android", false));
        } else {
            hardware = null;
        }

        int err = errorCount;
        String lastErr = lastError;

        ReportStore store = ReportStore.INSTANCE;
        // The debug session gets the figures whether or not StatsManager.enabled is set.
        if (ReportStore.isTodoScope()) {
            synchronized (StatsManager.lock) {
                PlaybackSession session = StatsManager.debugSession;
                if (session != null) {
                    session.addStats(dropped, buffer, samples, minBuf, vDetails, aDetails, decoder, hardware, err, lastErr, drops);
                    StatsManager.forwardEvents(session);
                }
            }
        }

        if (StatsManager.enabled) {
            List batch;
            synchronized (StatsManager.lock) {
                PlaybackSession session = StatsManager.session;
                // Without a main session the error fields are still cleared before returning, so
                // old errors do not carry into the next flush.
                if (session == null) {
                    errorCount = 0;
                    lastError = null;
                    return;
                }
                session.addStats(dropped, buffer, samples, minBuf, vDetails, aDetails, decoder, hardware, err, lastErr, drops);
                batch = StatsManager.takePending(session);
            }
            // The batch is sent after leaving the lock, so StatsManager.lock is not held during
            // the send.
            StatsManager.sendBatchAsync(batch);
        }

        errorCount = 0;
        lastError = null;
    }

    /**
     * Counts the error but keeps only the latest one, as "SimpleName: message" passed through
     * truncate with 80. A null message gives, for example, "IOException: ".
     */
    public static void recordError(Exception e) {
        errorCount++;
        String type = e.getClass().getSimpleName();
        String msg = e.getMessage();
        if (msg == null) {
            msg = "";
        }
        lastError = StringUtils.truncate(80, new StringBuilder(type).append(": ").append(msg).toString());
    }

    public static void log(String message) {
        // When a label is set, every occurrence of it in guillemets is replaced with «…» before
        // logging.
        Log.i("Medidas", label.length() != 0 ? StringUtils2.replace(message, "«" + label + "»", "«…»") : message);
    }

    public static void logLabeled(String message) {
        log("«" + label + "»: " + message);
    }

    /**
     * Rounds the display refresh rate, so 59.94 becomes 60. Any exception, including a failed
     * cast, gives 0.
     */
    public static final int getRefreshRate2(Context context) {
        try {
            Object service = context.getSystemService("window");
            return Math.round(((WindowManager) service).getDefaultDisplay().getRefreshRate());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onIndexChanged(PlaybackSnapshot snapshot, int i) {
        long now = SystemClock.elapsedRealtime();
        // A stall counts only after start and only when none is open, so a repeated state 2 during
        // a stall is ignored. The per-key tracker count changes under the tracker lock and is
        // marked dirty.
        if (i == 2 && started && stallStart == 0) {
            stallStart = now;
            stallCount++;
            synchronized (StatsTracker.INSTANCE) {
                String key = StatsTracker.currentKey;
                if (key != null) {
                    StatsTracker.getStats(key).skips++;
                }
                StatsTracker.cambios = true;
            }
            log("traba «" + label + "» empieza (búfer " + snapshot.totalDuration + "ms)");
        } else if (i == 3 && !seekMoved) {
            seekMoved = true;
            log("se mueve «" + label + "» a los " + (now - requestTime) + "ms del pedido (búfer " + snapshot.totalDuration + "ms)");
        } else if (i == 3 && stallStart != 0) {
            // For example, a stall from 10000 to 12500 adds 2500 ms. Resetting stallStart to 0
            // allows the next stall to be counted.
            long d = now - stallStart;
            stallTotalMs += d;
            stallStart = 0;
            log("traba «" + label + "» termina: " + d + "ms");
        }
    }

    @Override
    public void onRepeatMode(PlaybackSnapshot snapshot, int i) {
        // Adds the reported count to the dropped-frame total of the current window.
        droppedFrames += i;
    }

    @Override
    public void onMediaChanged(PlaybackSnapshot snapshot, DecoderCounters counters) {
        synchronized (counters) {
        }
        // Field e at attach time becomes the baseline, so frames counted before attaching are
        // never added.
        currentCounters = counters;
        lastRenderedCount = counters.e;
    }

    @Override
    public void onMediaReady(PlaybackSnapshot snapshot, DecoderCounters counters) {
        synchronized (counters) {
        }
        // Only the attached counters are settled, and a different object changes nothing. Any
        // remaining growth goes to pendingDropped before detaching.
        if (currentCounters == counters) {
            pendingDropped += Math.max(0, counters.e - lastRenderedCount);
            currentCounters = null;
            lastRenderedCount = 0;
        }
    }

    @Override
    public void onBytesLoaded(PlaybackSnapshot snapshot, String str, long j) {
        // Stored for later flushes and counter logs.
        decoderName = str;
        log("decodificador " + str + " (" + j + "ms) a los " + (SystemClock.elapsedRealtime() - requestTime) + "ms");
    }

    @Override
    public void onDrmKeys(PlaybackSnapshot snapshot, Format request) {
        // The format delay is logged only before the first frame.
        if (!started) {
            log("formato de video a los " + (SystemClock.elapsedRealtime() - requestTime) + "ms");
        }
        // Keeps the part after the last '/', so video/avc gives avc. The third argument is the
        // fallback, and a null MIME type prints "null".
        String shortName = request.mimeType != null ? StringUtils.substringAfterLast(request.mimeType, '/', request.mimeType) : null;
        // For example, 1920, 1080, 29.97 fps and 4500000 give "1920x1080 avc 29fps 4500kbps". The
        // cast truncates the frame rate, and a non-positive frame rate or bitrate leaves that part
        // out.
        videoInfo = request.width + "x" + request.height + " " + shortName
                + (request.frameRate > 0 ? " " + ((int) request.frameRate) + "fps" : "")
                + (request.bitrate > 0 ? " " + (request.bitrate / 1000) + "kbps" : "");
    }

    @Override
    public void onMediaMetadata(PlaybackSnapshot snapshot, Format request) {
        int c = request.channelCount;
        String nameShort = request.mimeType != null ? StringUtils.substringAfterLast(request.mimeType, '/', request.mimeType) : null;
        // audioInfo keeps codec and channels for the sessions, while the log line also adds the
        // sample rate.
        audioInfo = nameShort + " " + c + "ch";
        log("audio «" + label + "»: " + (request.mimeType != null ? StringUtils.substringAfterLast(request.mimeType, '/', request.mimeType) : null) + " " + c + "ch " + request.sampleRate + "Hz");
    }

    @Override
    public void onTracksChanged(PlaybackSnapshot snapshot, TrackGroups trackGroups) {
        // Logged only before the first frame and only when at least one track group exists.
        if (!started && !trackGroups.groups.isEmpty()) {
            log("pistas listas a los " + (SystemClock.elapsedRealtime() - requestTime) + "ms");
        }
    }

    @Override
    public void onPlayerError(PlaybackSnapshot snapshot, Exception error) {
        recordError(error);
    }

    @Override
    public void onLoadError(PlaybackSnapshot snapshot, Exception error) {
        recordError(error);
    }

    @Override
    public void onExtra(PlaybackSnapshot snapshot, Object extra) {
        // Only the first call opens the window, resetting the totals and clearing idle so the next
        // flush reports. started is never reset in this class.
        if (!started) {
            started = true;
            idle = false;
            startTime = SystemClock.elapsedRealtime();
            stallCount = 0;
            stallTotalMs = 0;
            droppedFrames = 0;
            minLatency = Long.MAX_VALUE;
            totalBuffer = 0;
            bufferSamples = 0;
            log("arranque «" + label + "»: primer cuadro a los " + (startTime - requestTime) + "ms · " + videoInfo);
        }
    }

    @Override
    public void onDecoderName(PlaybackSnapshot snapshot, String str) {
        // Logs only when the name equals this exact string.
        if (str.equals("nucleo.ffmpeg.sonido")) {
            log("«" + label + "»: el sonido pasó a un códec que este aparato no decodifica: sigue con FFmpeg");
        }
    }

    @Override
    public void onPositionUpdate(PlaybackSnapshot snapshot, int i, long j, long j2) {
        // Debug-level log of j2 divided by 1000.
        Log.d("Medidas", "ancho de banda ~" + (j2 / 1000) + "kbps");
    }

    /**
     * Logs fields c, e, f and g with the decoder name. getAndSet(0) reads and resets the fallback
     * count, so each fallback is logged once, and that part appears only when it is positive.
     */
    public static void logDecoderCounters(DecoderCounters counters) {
        synchronized (counters) {
        }
        String d = decoderName;
        int a = counters.c;
        int e = counters.e;
        int f = counters.f;
        int g = counters.g;
        int fallbacks = VideoDecoderPolicy.fallbackCount.getAndSet(0);
        logLabeled("decodificador de video " + d + ": entraron " + a + ", mostrados " + e + ", salteados " + f + ", perdidos " + g
                + (fallbacks > 0 ? ", omitidos " + fallbacks : ""));
    }
}
