/*
 * Bundles many unrelated small jobs into one Runnable: run switches on kind and casts target to
 * the type that branch expects, so pairing a kind with the wrong target fails with
 * ClassCastException when it runs. Branches cover playback recovery through StreamPlayer statics,
 * the accept loop and socket cleanup of LocalHttpServer, an atomic save of TimestampCache, surface
 * release, view relayout and scrolling, the periodic check for the keep-watching prompt, and cache
 * warmup for the visible VOD grid. Several branches read and write shared static state, so what
 * they do depends on that state at the moment they run, not when they were created.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nucleo.celular.SusListasCelularActivity;
import app.nucleo.ui.ListaTv;
import app.nucleo.ui.TextoDesplazable;
import app.nucleo.ui.TiraFija;
import app.nucleo.ui.VodActivity;

import com.xenoplayer.tv.R;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

// Single Runnable dispatcher: the kind selects which small task runs on the target.
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch of run; values 0 to 17 have their own cases and any other value takes the
     * default VodActivity branch.
     */
    public final byte kind;
    public final Object target;

    public TaskRunner(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a kind 9 runner whose run only closes the given socket.
     */
    public TaskRunner(LocalHttpServer localHttpServer, Socket socket) {
        this.kind = (byte) 9;
        this.target = socket;
    }

    @Override
    public final void run() {
        HttpUrl parsedUrl = null;
        switch (this.kind) {
            case 0:
                ((PlayerControlView) this.target).refreshLayout();
                return;
            case 1:
                ((PlayerView) this.target).invalidate();
                return;
            case 2:
                AccountPausedEvent accountPausedEvent = (AccountPausedEvent) this.target;
                StreamPlayer streamPlayer = StreamPlayer.INSTANCE;
                ActivityConfig activityConfig = StreamPlayer.currentChannel;
                // Acts only when a channel is current, the event is active and playback shows
                // SIN_SENAL; otherwise it does nothing.
                if (activityConfig != null && accountPausedEvent.recovered && StreamPlayer.playbackStateFlow.getValue() == PlaybackState2.SIN_SENAL) {
                    String str = (String) ListUtils.firstOrNull(activityConfig.urls);
                    if (str != null) {
                        try {
                            HttpUrlBuilder urlBuilder = new HttpUrlBuilder();
                            // A first URL that fails to parse throws IllegalArgumentException,
                            // which leaves parsedUrl null so no restart happens.
                            urlBuilder.parse(null, str);
                            parsedUrl = urlBuilder.build();
                        } catch (IllegalArgumentException unused) {
                        }
                        // Restarts only when the second path segment of the parsed URL equals
                        // the event's accountId.
                        if (parsedUrl != null && AppUtils.equalsNullSafe(ListUtils.getOrNull(1, parsedUrl.pathSegments), accountPausedEvent.account)) {
                            PlaybackMetrics2.logLabeled("terminó la pausa del panel: se vuelve a pedir");
                            streamPlayer.restartPlayback();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                PlaybackMetrics2.logLabeled((String) this.target);
                return;
            case 4:
                ActivityConfig activityConfig2 = (ActivityConfig) this.target;
                // Cleared before the channel check so this rescue counts as consumed even when the
                // channel changed meanwhile and nothing else happens.
                StreamPlayer.pendingRunnable = null;
                if (StreamPlayer.currentChannel == activityConfig2) {
                    StreamPlayer streamPlayer2 = StreamPlayer.INSTANCE;
                    if (StreamPlayer.isBlockedAccount(activityConfig2)) {
                        StreamPlayer.pauseOnBlockedAccount(activityConfig2, "rescate");
                        return;
                    }
                    long elapsedNow = SystemClock.elapsedRealtime();
                    RequestLimiter requestLimiter = StreamPlayer.limiter;
                    // The URL index comes from the rescue count taken before this attempt is added
                    // below, so the first rescue of an account sees a count without itself.
                    StreamPlayer.urlIndex = StreamPlayer.pickUrlIndex(activityConfig2, requestLimiter.countRescues(elapsedNow, activityConfig2.accountKey));
                    String str2 = activityConfig2.accountKey;
                    str2.getClass();
                    requestLimiter.pruneExpired(elapsedNow);
                    // The per-account list of rescue times is created on first use.
                    Object times = requestLimiter.rescueTimes.get(str2);
                    if (times == null) {
                        times = new ArrayList();
                        requestLimiter.rescueTimes.put(str2, (ArrayList<Long>) times);
                    }
                    ((ArrayList) times).add(Long.valueOf(elapsedNow));
                    StatsManager statsManager = StatsManager.instance;
                    StatsManager.recordAttempt();
                    streamPlayer2.loadChannel(0L, true, false);
                    return;
                }
                return;
            case 5:
                ContinueWatchingRow continueWatchingRow = (ContinueWatchingRow) this.target;
                continueWatchingRow.textHidden = false;
                continueWatchingRow.updateText();
                View view = continueWatchingRow.textPanel;
                // Cancelling first stops a running fade so the 120 ms fade-in to full opacity is
                // not overridden.
                view.animate().cancel();
                view.animate().alpha(1.0f).setDuration(120L).start();
                continueWatchingRow.prefetch();
                return;
            case 6:
                Catalog catalog = (Catalog) this.target;
                ServerSync serverSync = ServerSync.INSTANCE;
                ServerSync.applyList(catalog);
                return;
            case 7:
                DimensionUtils.runBlocking(new ActionContinuation(this.target, null));
                return;
            case 8:
                LocalHttpServer localHttpServer = (LocalHttpServer) this.target;
                // Loops until shutDown is set; any exception from accept, such as a closed server
                // socket, ends the loop for good.
                while (!localHttpServer.shutDown) {
                    Socket socketAccept;
                    boolean acquired;
                    try {
                        socketAccept = localHttpServer.serverSocket.accept();
                        acquired = false;
                    } catch (Exception unused6) {
                        return;
                    }
                    try {
                        // Waits up to one second for a free slot; an interrupt leaves acquired
                        // false and the connection is refused like a timeout.
                        acquired = localHttpServer.slots.tryAcquire(1L, TimeUnit.SECONDS);
                    } catch (InterruptedException unused2) {
                    }
                    if (!acquired) {
                        socketAccept.getClass();
                        try {
                            // No slot was free, so the connection is closed at once and close
                            // errors are ignored.
                            socketAccept.close();
                        } catch (Exception unused3) {
                        }
                    } else {
                        try {
                            // Each accepted connection gets its own daemon thread, so open
                            // connections never keep the process alive.
                            Thread thread = new Thread(new BackgroundTask(localHttpServer, socketAccept, (byte) 7), "celular-pedido");
                            thread.setDaemon(true);
                            thread.start();
                        } catch (Throwable unused4) {
                            // Thread creation or start failed, so the slot taken above is returned
                            // and the connection closed; otherwise slots would run out for good.
                            localHttpServer.slots.release();
                            socketAccept.getClass();
                            try {
                                socketAccept.close();
                            } catch (Exception unused5) {
                            }
                        }
                    }
                }
                return;
            case 9:
                Socket socket = (Socket) this.target;
                socket.getClass();
                try {
                    socket.close();
                    return;
                } catch (Exception unused7) {
                    return;
                }
            case 10:
                TimestampCache timestampCache = (TimestampCache) this.target;
                File file;
                String json;
                // dirty is cleared and the JSON built under the entries lock, so a change made
                // after this snapshot can mark the cache dirty again; file writing happens outside
                // the lock.
                synchronized ((LinkedHashMap) timestampCache.edge) {
                    timestampCache.dirty = false;
                    file = (File) timestampCache.normalized;
                    if (file == null) {
                        return;
                    } else {
                        json = timestampCache.toJson().toString();
                    }
                }
                json.getClass();
                // Writes to a sibling ".tmp" file and renames it over the target so a failed write
                // leaves the old file intact.
                File file2 = new File(file.getParentFile(), file.getName() + ".tmp");
                try {
                    FileUtilsKt.writeText(file2, json);
                    // When rename fails, as it can while the target exists, the target is deleted
                    // and the rename tried once more.
                    if (!file2.renameTo(file)) {
                        file.delete();
                        file2.renameTo(file);
                    }
                    return;
                } catch (Exception e2) {
                    // Only the exception class name is logged next to the file name.
                    Log.w("ServidoresVistos", "no se pudo guardar " + file.getName() + ": " + e2.getClass().getSimpleName());
                    return;
                } finally {
                    // After a successful rename the temp file no longer exists; after a failure
                    // this removes the partial write.
                    file2.delete();
                }
            case 11:
                GlVideoView surfaceState = (GlVideoView) this.target;
                Surface surface = surfaceState.surface;
                // Every listener's owner is detached from the surface before it is released, so
                // none keeps drawing into a released surface.
                if (surface != null) {
                    for (MessageHandler messageHandler : (CopyOnWriteArrayList<MessageHandler>) surfaceState.listeners) {
                        messageHandler.owner.setVideoOutput(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceState.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Fields are nulled after release so a later run finds nothing to release twice.
                surfaceState.surfaceTexture = null;
                surfaceState.surface = null;
                return;
            case 12:
                ((SusListasCelularActivity) this.target).construirCuerpo();
                return;
            case 13:
                TextoDesplazable textoDesplazable = (TextoDesplazable) this.target;
                // Runs only when there is something to scroll and the view is shown; it resets the
                // animator to its start and posts a frame callback to drive it.
                if (textoDesplazable.maxScrollY() > 0 && textoDesplazable.isShown()) {
                    textoDesplazable.scrolling = true;
                    textoDesplazable.scrollTarget = 0;
                    CurveAnimator curveAnimator = textoDesplazable.scroller;
                    curveAnimator.phase = PlaybackState.QUIETO;
                    curveAnimator.step = 0;
                    curveAnimator.value = 0.0f;
                    curveAnimator.opacity = 1.0f;
                    curveAnimator.valueDuration = 0L;
                    curveAnimator.startTime = -1L;
                    textoDesplazable.choreographer.postFrameCallback(textoDesplazable.frameCallback);
                    return;
                }
                return;
            case 14:
                TiraFija tiraFija = (TiraFija) this.target;
                // Cleared first so a relayout requested while this one runs can be posted again.
                tiraFija.layoutPending = false;
                if (tiraFija.isLaidOut() && tiraFija.getWidth() > 0) {
                    // Remeasures with EXACTLY the current width and height and lays out at the
                    // current bounds; skipped before the first layout or at zero width.
                    tiraFija.measure(View.MeasureSpec.makeMeasureSpec(tiraFija.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(tiraFija.getHeight(), 1073741824));
                    tiraFija.layout(tiraFija.getLeft(), tiraFija.getTop(), tiraFija.getRight(), tiraFija.getBottom());
                    return;
                }
                return;
            case 15:
                ((DeferredAction) this.target).execute();
                return;
            case 16:
                ((Handle) this.target).trigger();
                return;
            case 17:
                PromptController promptController = (PromptController) this.target;
                Handler handler = promptController.handler;
                TaskRunner taskRunner = promptController.hideRunnable;
                // Removes any pending hideRunnable so at most one copy is queued; while no prompt
                // is showing it is re-posted every 5 s below.
                handler.removeCallbacks(taskRunner);
                if (!promptController.visible) {
                    MessageView messageView = promptController.prompt;
                    if (messageView == null || messageView.state == MessageState.NADA) {
                        if (AppPreferences.isAskContinueWatching() && ((Boolean) promptController.timeClock.get()).booleanValue()) {
                            Object cacheEntry2 = CacheHolder.entry;
                            ValuePair session = CacheHolder.currentSession();
                            long sessionStart = ((Number) session.first).longValue();
                            long watchedMillis = ((Number) session.second).longValue();
                            long nowMillis = System.currentTimeMillis();
                            // 10,800,000 ms is 3 hours; shorter sessions fall through to the 5 s
                            // re-check.
                            if (watchedMillis >= 10800000L) {
                                Calendar calendar = ExpiryUtils.currentCalendar();
                                Long nightStart = null;
                                calendar.setTimeInMillis(nowMillis);
                                int hour = calendar.get(11);
                                // The night starts at 22:00 of today, or of yesterday before 6:00.
                                if (hour >= 22 || hour <= 5) {
                                    calendar.setTimeInMillis(nowMillis);
                                    calendar.add(5, hour >= 22 ? 0 : -1);
                                    calendar.set(11, 22);
                                    calendar.set(12, 0);
                                    calendar.set(13, 0);
                                    calendar.set(14, 0);
                                    long startMillis = calendar.getTimeInMillis();
                                    // 25,260,000 ms is 7 h 1 min, so the window ends at 05:01; at
                                    // 05:30 nightStart stays null and no prompt shows.
                                    if (nowMillis <= 25260000 + startMillis) {
                                        nightStart = Long.valueOf(startMillis);
                                    }
                                }
                                if (nightStart != null) {
                                    long nightStartMillis = nightStart.longValue();
                                    // The prompt is due 3 h after the later of session start and
                                    // 22:00, and only if that falls by 05:00 (22:00 plus
                                    // 25,200,000 ms); a session from 21:00 is due at 01:00, one
                                    // from 03:00 would be due at 06:00 and never prompts that
                                    // night.
                                    long promptAt = Math.max(sessionStart, nightStartMillis) + 10800000L;
                                    if (nowMillis >= promptAt && promptAt <= nightStartMillis + 25200000) {
                                        MessageView shownPrompt = promptController.ensurePrompt();
                                        TextView textView = shownPrompt.actionButton;
                                        View view2 = shownPrompt.root;
                                        String subtitleText = (String) promptController.elapsedClock.get();
                                        DelayedTask2 tickTask = shownPrompt.tickTask;
                                        Handler promptHandler = shownPrompt.handler;
                                        View focused = view2.getRootView().findFocus();
                                        // Remembers the focused view unless it is the action
                                        // button itself.
                                        if (focused != null && focused != textView) {
                                            shownPrompt.lastFocus = focused;
                                        }
                                        shownPrompt.state = MessageState.PREGUNTA;
                                        view2.animate().cancel();
                                        shownPrompt.veil.setBackgroundColor(shownPrompt.context.getColor(R.color.sigue_velo));
                                        shownPrompt.icon.setImageResource(R.drawable.ic_sigue_viendo);
                                        shownPrompt.title.setText(R.string.sigue_titulo);
                                        TextView textView2 = shownPrompt.subtitle;
                                        textView2.setText(subtitleText == null ? "" : subtitleText);
                                        textView2.setVisibility((subtitleText == null || StringUtils.isBlank(subtitleText)) ? 8 : 0);
                                        shownPrompt.detail.setVisibility(8);
                                        shownPrompt.stoppedLabel.setVisibility(8);
                                        textView.setText(R.string.sigue_boton);
                                        shownPrompt.countdownView.setVisibility(0);
                                        // Gives the prompt a 30 s countdown with a first tick
                                        // after 1 s; returning here without re-posting stops the 5
                                        // s checks while the prompt is up.
                                        shownPrompt.deadline = SystemClock.uptimeMillis() + 30000;
                                        shownPrompt.startCountdown(30000L);
                                        view2.setAlpha(1.0f);
                                        view2.setVisibility(0);
                                        textView.setFocusableInTouchMode(false);
                                        textView.requestFocus();
                                        promptHandler.removeCallbacks(tickTask);
                                        promptHandler.postDelayed(tickTask, 1000L);
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached whenever a condition above failed while no prompt is visible, so
                        // the check repeats every 5 s.
                        handler.postDelayed(taskRunner, 5000L);
                        return;
                    }
                    return;
                }
                return;
            default:
                VodActivity vodActivity = (VodActivity) this.target;
                RecyclerView recyclerView = vodActivity.grilla;
                // An unset grilla is reported through throwUninitialized; the throw null only ends
                // the branch.
                if (recyclerView == null) {
                    AppUtils.throwUninitialized("grilla");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                if (gridLayoutManager != null) {
                    List corbatas = vodActivity.adaptadorGrilla.items;
                    AppState appState = AppState.INSTANCE;
                    Account peliculasState = AppState.currentAccount();
                    if (peliculasState != null) {
                        ListEntry listEntry = peliculasState.entry;
                        if (listEntry != null) {
                            String listId = listEntry.id;
                            if (listId != null) {
                                int firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
                                if (firstVisible >= 0 && !corbatas.isEmpty()) {
                                    // The range runs from the first visible position to a span
                                    // count past the last visible one, capped at the last item
                                    // index.
                                    int lastIndex = Math.min(gridLayoutManager.findLastVisibleItemPosition() + gridLayoutManager.getSpanCount(), corbatas.size() - 1);
                                    ListaTv listaTv = vodActivity.grilla;
                                    if (listaTv == null) {
                                        AppUtils.throwUninitialized("grilla");
                                        throw null;
                                    }
                                    // The remembered position is clamped into the item range
                                    // before it is used for ordering.
                                    int remembered = MathUtils.clamp(listaTv.getRecordada(), 0, corbatas.size() - 1);
                                    StreamCache streamCache = StreamCache.instance;
                                    int spanCount = gridLayoutManager.getSpanCount();
                                    // The indices from firstVisible to lastIndex are ordered by
                                    // ModularDistanceComparator built from the span count and
                                    // remembered position, and the items are collected in that
                                    // order.
                                    Iterable sortedIndices = ListUtils.sortedWith(new IntStepRange(firstVisible, lastIndex, 1), new ModularDistanceComparator(spanCount, remembered));
                                    ArrayList arrayList = new ArrayList();
                                    for (Object index : sortedIndices) {
                                        arrayList.add(corbatas.get(((Number) index).intValue()));
                                    }
                                    kotlinx.coroutines.Job channelLoader = StreamCache.loadJob;
                                    // Any earlier warmup job is cancelled and cleared first, so at
                                    // most one runs.
                                    if (channelLoader != null) {
                                        channelLoader.cancel(null);
                                    }
                                    StreamCache.loadJob = null;
                                    AppState appState2 = AppState.INSTANCE;
                                    Account peliculasState2 = AppState.currentAccount();
                                    // A new job starts only if the current account still shows the
                                    // same list id read above and there is at least one item.
                                    if (peliculasState2 != null && AppUtils.equalsNullSafe(peliculasState2.entry.id, listId) && !arrayList.isEmpty()) {
                                        StreamCache.loadJob = Coroutines.launch(StreamCache.scope, null, new CacheWarmupCoroutine(arrayList, listId, peliculasState2, null), 3);
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
