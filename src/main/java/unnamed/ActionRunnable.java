/*
 * Runs one of a fixed set of jobs chosen by the action byte, so a single Runnable class can be
 * posted to handlers, executors and threads. Most cases act on static state of other singletons:
 * they clear stream and content caches, resume or retry the current session entry, collect exit
 * history, save reports and send statistics batches, or launch BackgroundTask2 jobs. Some actions
 * are created right here: case 14 schedules case 12, and TimeChangeReceiver starts case 20 on its
 * own thread.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import app.nucleo.App;

import java.util.AbstractMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the case in run; 6 and 17 do nothing, and negative values or values above 20 run the
     * default case.
     */
    public final byte action;

    /** The screen a screen job acts on, or null. */
    public final Object target;

    /**
     * The argument is never read; this constructor always sets action 0.
     */
    public ActionRunnable(MathUtils source) {
        this.action = 0;
        this.target = null;
    }

    public ActionRunnable(byte action) {
        this.action = action;
        this.target = null;
    }

    /**
     * A job on a screen: for the add-list screen, action 3 gives its text field the focus and
     * action 0 ends the phone pairing, whose time is over.
     */
    public ActionRunnable(Object target, byte action) {
        this.action = action;
        this.target = target;
    }

    private final void doNothing() {}

    private final void ignore() {}

    /** Runs a job to its end on the calling thread (the receivers start these on their own one). */
    private static void runBlocking(kotlin.jvm.functions.Function2 block) {
        try {
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void run() {
        if (target instanceof app.nucleo.ui.AgregarListaActivity) {
            app.nucleo.ui.AgregarListaActivity activity = (app.nucleo.ui.AgregarListaActivity) target;
            if (action == 3) {
                if (activity.campoTexto != null) activity.campoTexto.requestFocus();
            } else if (action == 0) {
                activity.detenerServidor(true);
            }
            return;
        }
        switch (action) {
            case 0: {
                throw null;
            }
            // Full clear: the stream caches as in case 2, plus both content maps and the detail
            // and metadata caches.
            case 1: {
                int i = App.defaultMode;
                StreamCache cache = StreamCache.instance;
                StreamCache.primaryCache.evictAll();
                StreamCache.secondaryCache.evictAll();
                StreamCache.lastSeriesEntry = null;
                AbstractMap primary = ContentCache.primaryMap;
                // Each map is cleared while holding that map's own monitor, so the clear does not
                // interleave with other code that synchronizes on the same map.
                synchronized (primary) {
                    primary.clear();
                }
                AbstractMap secondary = ContentCache.secondaryMap;
                synchronized (secondary) {
                    secondary.clear();
                }
                RectF bounds = DetailUtils.centerRect;
                StreamCache.entryCache.evictAll();
                MetadataCache.entries.clear();
                break;
            }
            case 2: {
                int i = App.defaultMode;
                StreamCache cache = StreamCache.instance;
                StreamCache.primaryCache.evictAll();
                StreamCache.secondaryCache.evictAll();
                StreamCache.lastSeriesEntry = null;
                break;
            }
            case 3: {
                AppState appState = AppState.instance;
                ListEntry currentEntry = AppState.currentEntry;
                if (currentEntry != null) {
                    String key = AppState.entryKey(currentEntry);
                    TimedKey state = AppState.sessionState;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    boolean recent;
                    // Key and timestamp are read under the state's lock, so both come from the
                    // same update.
                    synchronized (state) {
                        if (AppUtils.equalsNullSafe((String) state.key, key)) {
                            long elapsed = elapsedRealtime - state.timestamp;
                            // Recent means the key matches and the stamp is 0 to 1800000 ms (30
                            // minutes) old; 600000 ms elapsed counts, but a negative value or
                            // 1800001 ms does not.
                            if (0L <= elapsed && elapsed < 1800001L) {
                                recent = true;
                            } else {
                                recent = false;
                            }
                        } else {
                            recent = false;
                        }
                    }
                    // The entry is handed to handlePending only if it was recent or matches
                    // previousKey, and its date is after the synced time from SecureStore.
                    if (recent || AppUtils.equalsNullSafe(AppState.previousKey, key)) {
                        Set dates = DateValidator.clientErrorCodes;
                        if (DateValidator.isAfterDate(currentEntry.date, SecureStore.instance.syncedNow())) {
                            AppState.handlePending(currentEntry, "la que qued\u00f3 pendiente");
                        }
                    }
                }
                break;
            }
            case 4: {
                AppState.instance.refreshSession();
                break;
            }
            case 5: {
                AppState appState = AppState.instance;
                ListEntry currentEntry = AppState.currentEntry;
                if (currentEntry != null) {
                    Identity key = AppState.lastIdentity;
                    // A retry is scheduled only when the last identity belongs to the current
                    // entry and tryBegin refuses to start.
                    if (AppUtils.equalsNullSafe(key != null ? (String) key.storage : null, AppState.entryKey(currentEntry))
                            && !appState.tryBegin(currentEntry, "renovaci\u00f3n en curso")) {
                        long delay = AppState.retryPolicy.remainingWait(SystemClock.elapsedRealtime());
                        // The delay is floored at 1000 ms, so a policy value of 200 still waits
                        // one second.
                        long delayFinal = delay < 1000L ? 1000L : delay;
                        Handler handler = AppState.mainHandler();
                        ActionRunnable cb = AppState.scheduledRefresh;
                        // Removing the callback first leaves at most one pending scheduledRefresh
                        // on the handler.
                        handler.removeCallbacks(cb);
                        AppState.mainHandler().postDelayed(cb, delayFinal);
                    }
                }
                break;
            }
            case 6: {
                break;
            }
            case 7: {
                StatsManager statsManager = StatsManager.instance;
                List empty = SharedEmptyList.i;
                List list;
                try {
                    long currentTime = System.currentTimeMillis();
                    SharedPreferences prefs = (SharedPreferences) StatsManager.prefsProvider.get();
                    // cierre_visto is 0 when never stored; lastCheck gets this value first, so it
                    // keeps it if the scan below throws.
                    long prevEpochMillis = prefs.getLong("cierre_visto", 0L);
                    StatsManager.lastCheck = prevEpochMillis;
                    List exitReasons;
                    // Exit history is requested only on API 30 and above; older devices pass
                    // `empty`.
                    if (Build.VERSION.SDK_INT >= 30) {
                        exitReasons = StatsManager.historicalExits();
                    } else {
                        exitReasons = empty;
                    }
                    // currentTime minus elapsedRealtime approximates the wall-clock time of the
                    // last boot; scan returns the entries it found and the new mark to store in
                    // lastCheck.
                    ValuePair result = StatsManager.crashLog().collectExitReports(currentTime, currentTime - SystemClock.elapsedRealtime(), exitReasons, prevEpochMillis);
                    list = (List) result.first;
                    long newEpochMillis = ((Number) result.second).longValue();
                    StatsManager.lastCheck = newEpochMillis;
                } catch (Exception ex) {
                    // Only the exception's class name is logged, and pending becomes `empty`.
                    Log.w("Estadisticas", "cierre: " + ex.getClass().getSimpleName());
                    list = empty;
                }
                StatsManager.pending = list;
                break;
            }
            case 8: {
                ReportStore reportStore = ReportStore.INSTANCE;
                if (ReportStore.isReporting()) {
                    StatsManager statsManager = StatsManager.instance;
                    StatsManager.crashLog().shutdownFile().delete();
                }
                reportStore.saveReport(true);
                break;
            }
            case 9: {
                StatsManager statsManager = StatsManager.instance;
                StatsManager.crashLog().shutdownFile().delete();
                Future f = StatsManager.flushFuture;
                if (f != null) {
                    // cancel(false) lets a running flush or send finish instead of interrupting
                    // it, and clearing the fields lets case 14 schedule a new flush later.
                    f.cancel(false);
                }
                StatsManager.flushFuture = null;
                Future sf = StatsManager.sendFuture;
                if (sf != null) {
                    sf.cancel(false);
                }
                StatsManager.sendFuture = null;
                ReportStore.INSTANCE.saveReport(true);
                StatsManager.sendBatches(true, false);
                break;
            }
            case 10: {
                ReportStore.INSTANCE.saveReport(false);
                break;
            }
            case 11: {
                StatsManager.sendFuture = null;
                StatsManager statsManager = StatsManager.instance;
                StatsManager.sendBatches(false, false);
                break;
            }
            case 12: {
                StatsManager statsManager = StatsManager.instance;
                StatsManager.sendBatches(false, true);
                break;
            }
            case 13: {
                StatsManager statsManager = StatsManager.instance;
                StatsManager.crashLog().markRunning();
                break;
            }
            case 14: {
                StatsManager statsManager = StatsManager.instance;
                StatsManager.crashLog().markRunning();
                // The null check stops repeated runs from stacking periodic flushes; the first
                // case-12 flush runs after 15 minutes and each later one 15 minutes after the
                // previous one ends, while a send is scheduled in 30 seconds.
                if (StatsManager.flushFuture == null) {
                    StatsManager.flushFuture = StatsManager.executor().scheduleWithFixedDelay(new ActionRunnable((byte) 12), 900000L, 900000L, TimeUnit.MILLISECONDS);
                }
                StatsManager.scheduleSend(30000L);
                break;
            }
            case 15: {
                StreamItem pending = StreamCache.pendingRequest;
                if (pending != null) {
                    StreamCache cache = StreamCache.instance;
                    StreamCache.requestDetails(pending);
                }
                break;
            }
            case 16: {
                // The returned client is discarded; the call is made only for what it does on the
                // way.
                HttpClient.getClients();
                break;
            }
            case 17:
                break;
            case 18: {
                // The playing channel is reopened only while StreamPlayer.verbose is set.
                if (StreamPlayer.verbose) {
                    StreamPlayer.INSTANCE.reopenPlayingChannel("nadie pidi\u00f3 otro canal");
                }
                break;
            }
            case 19: {
                TmdbImageLoader loader = TmdbImageLoader.INSTANCE;
                TmdbImageLoader.trimUnusedEntries();
                break;
            }
            case 20: {
                runBlocking(new BackgroundTask2(2, null, (byte) 14));
                break;
            }
            default: {
                runBlocking(new BackgroundTask2(2, null, (byte) 15));
                break;
            }
        }
    }
}
