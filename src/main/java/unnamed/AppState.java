/*
 * The state of the playlist in use, shared by every screen. It knows the lists (the service's
 * catalogue and the lists added on this device), which one is chosen, the account it opened and
 * how loading it went, and publishes all of that in observed holders: the load's progress and end
 * (screenState, with the names playbackFlow, playerEvents, state and mainState), the account, the
 * content types the list holds, the connection and the list of lists. Choosing or reloading a list
 * hands the work to the library (AppState2), whose worker loads it into the catalogue database and
 * reports back through begin, loaded and failed. The stream being played, with its retry counters
 * and the URL in use, is kept here too, because the player reads it from the same place.
 * Callers reach the fields and methods under several names (instance, instancia, INSTANCE;
 * currentList, listaActiva, activeList, actual...); each name holds the same value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class AppState {
    public static final AppState INSTANCE = new AppState();
    public static final AppState instance = INSTANCE;
    public static final AppState instancia = INSTANCE;

    public static Context app;
    public static Context appContext;
    public static Context context;
    public static final CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
    public static final CoroutineScope appScope = scope;

    // ── the lists ──
    /** The service's catalogue, null while the licence has none. */
    public static Catalog catalog;
    public static Catalog activeCatalog;
    public static Catalog defaultName;
    public static Catalog listNameFormat;
    /** The catalogue database of the library. */
    public static CatalogDatabase catalogo;
    /** The chosen list, null when there is none. */
    public static ListEntry currentList;
    public static ListEntry listaActiva;
    public static ListEntry activeList;
    public static ListEntry actual;
    public static ListEntry current;
    public static ListEntry currentEntry;
    public static ListEntry currentListEntry;
    public static ListEntry activeEntry;
    public static ListEntry selectedEntry;
    public static ListEntry selected;
    public static String currentId;
    /** The account the chosen list opened, null until it answers. */
    public static Account currentAccount;
    /** Bumped each time the lists change. */
    public static final MutableStateHolder listChanges = new StateCell(0);
    /** Set by App: handles requests refused by a panel. */
    public static Object listChangeHandler;
    public static Object caption;
    public static boolean hooked;
    public static final SeenServers seenServers = new SeenServers();

    // ── loading ──
    /** The end published while no list is chosen: the home shows its no-list card for it. */
    static final EventoFin NO_LIST = new EventoFin(EndReason.SIN_LISTA, null, null, null, null, false, false, false, false, false);
    /** EventoCargando while loading, ListaWrapper when loaded, EventoFin when it ended (NO_LIST with none). */
    public static final MutableStateHolder screenState = new StateCell(NO_LIST);
    public static final MutableStateHolder playbackFlow = screenState;
    public static final MutableStateHolder playerEvents = screenState;
    public static final MutableStateHolder state = screenState;
    /** Put back to EventoInicio when the licence goes back to waiting; apart from screenState, whose observers take no EventoInicio. */
    public static final MutableStateHolder eventState = new StateCell(EventoInicio.INSTANCE);
    /** The home screen reloads its rows and cards on each change of the lists (a count). */
    public static final MutableStateHolder mainState = listChanges;
    public static final MutableStateHolder accountFlow = new StateCell(null);
    public static final MutableStateHolder statusFlow = accountFlow;
    /** The list's load as the add-list screen follows it (a ProbeStatus), null when idle. */
    public static final MutableStateHolder probeFlow = new StateCell(null);
    /** The catalogue load of the list in use (a LoadStatus), null before the first. */
    public static final MutableStateHolder progressState = new StateCell(null);
    public static final MutableStateHolder stateFlow = new StateCell(null);
    /** The session (Account) the catalogue screens load: accountFlow, a new one each time a list is loaded. */
    public static final MutableStateHolder sessionEvents = accountFlow;
    public static final MutableStateHolder serviceState = new StateCell(null);
    /** Content types the panel refused to give. */
    public static final MutableStateHolder blockedTypes = new StateCell(Collections.emptySet());
    /** Lists still waiting to be loaded. */
    /** The channels of the list in use; emptied when its account expires. */
    public static final MutableStateHolder channels = new StateCell(Collections.emptyList());
    public static final MutableStateHolder pendingItems = new StateCell(Collections.emptySet());
    public static final MutableStateHolder activeSources = new StateCell(Collections.emptySet());
    public static final MutableStateHolder lastError = new StateCell(null);
    public static final Set<ContentType> allTypes =
            Collections.unmodifiableSet(EnumSet.of(ContentType.VIVO, ContentType.PELICULA, ContentType.SERIE));
    /** Per list id: the content types it lacks (the add-list screen names them and tries them again), and how many of its groups are hidden. */
    public static final Map<String, Set> typesByList = new ConcurrentHashMap<>();
    public static final Map<String, Integer> groupsOutside = new ConcurrentHashMap<>();
    public static ChannelLoader activeLoader;
    public static ChannelLoader loadJob;
    public static ChannelLoader refreshJob;
    public static boolean loaded;
    public static boolean refreshing;
    public static boolean switching;
    public static long lastSyncTime;
    public static final Map<Object, Object> cache = new ConcurrentHashMap<>();
    public static final ConcurrentLinkedQueue<Object> requestQueue = new ConcurrentLinkedQueue<>();
    public static final ConcurrentLinkedQueue<Object> retryQueue = new ConcurrentLinkedQueue<>();
    public static String previousKey;
    public static String pendingAccountKey;
    public static ListEntry pendingHidden;
    public static Object pendingChannel;
    public static Object pendingRetry;
    public static Object owner;
    public static TimedKey sessionState;
    public static Identity lastIdentity;
    public static final RejectionMemo rejectionMemo = new RejectionMemo();
    /** When to ask the panel again about the list's account (a refusal, no answer, a renewal). */
    public static final ProxyState retryPolicy = new ProxyState();
    /** The catalogue refresh's retry state; logging out and a retry asked from home reset it. */
    public static final RetryBackoff backoff = new RetryBackoff();
    public static final RetryBackoff loadState = backoff;
    /** The refresh state that going inactive puts back. */
    public static final RetryBackoff session = backoff;
    /** A refresh of the list in use the user asked for: failures are forgotten and the load shows as starting. */
    public static final RefreshTrigger refreshTrigger = new RefreshTrigger();

    public static final class RefreshTrigger {
        public void emit() {
            backoff.reset();
            screenState.setValue(EventoConectando.INSTANCE);
        }
    }
    public static final ActionRunnable scheduledRefresh = new ActionRunnable((byte) 5);
    public static Runnable timeoutTask;
    public static Runnable retryTask;
    public static Runnable pollTask;

    // ── connection ──
    public static boolean enabled = true;
    public static boolean foreground;
    public static boolean wasConnected;
    public static final MutableStateHolder connectionState = new StateCell(null);
    /** The list's load state (screenState), whose EventoFin the player's no-signal card reads. */
    public static final MutableStateHolder playbackState = screenState;

    // ── the stream being played ──
    public static SessionInfo currentChannel;
    public static Runnable pendingRunnable;
    public static int retryCount;
    public static int looseRetryCount;
    public static int urlIndex;

    private static Handler mainHandler;

    // ── reading ──

    public static Account currentAccount() {
        return currentAccount;
    }

    public static Account account() {
        return currentAccount;
    }

    public static Account cuentaActiva() {
        return currentAccount;
    }

    public static Account currentPlayback() {
        return currentAccount;
    }

    public static Account current() {
        return currentAccount;
    }

    public static Account currentSession() {
        return currentAccount;
    }

    public static Object connection() {
        return currentAccount;
    }

    public static synchronized Handler handler() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    public static Handler mainHandler() {
        return handler();
    }

    /** The key that tells two logins to the same panel account apart from others. */
    public static String accountKey(ListEntry entry) {
        return entry.id + "|" + entry.username;
    }

    public static String entryKey(ListEntry entry) {
        return accountKey(entry);
    }

    /** Whether the device has a network that reaches the internet. */
    public static boolean isOnline() {
        Context context = app;
        if (context == null) return true;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager != null ? manager.getActiveNetwork() : null;
        NetworkCapabilities caps = network != null ? manager.getNetworkCapabilities(network) : null;
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Whether the chosen list is switched off, so nothing may load it. */
    public static boolean isRestricted() {
        ListEntry list = currentList;
        return list != null && Preferences.isDisabled(list.id);
    }

    public static boolean isBlockedAccount(SessionInfo stream) {
        return isRestricted();
    }

    // ── the lists ──

    /** Takes the service's catalogue: its lists join the device's own. */
    public final void applyCatalog(Catalog value) {
        synchronized (INSTANCE) {
            catalog = value;
            activeCatalog = value;
            defaultName = value;
            listNameFormat = value;
        }
        bumpLists();
        if (currentList == null) {
            ListEntry last = findList(lastListId());
            if (last != null) chooseList(last);
        }
    }

    static void bumpLists() {
        MutableStateHolder.add((Number) listChanges.getValue(), 1, listChanges);
    }

    private static SharedPreferences library() {
        Context context = app;
        return context != null ? context.getSharedPreferences("biblioteca", 0) : null;
    }

    /** The id of the last chosen list, kept in the "biblioteca" preferences. */
    public static String lastListId() {
        SharedPreferences prefs = library();
        return prefs != null ? prefs.getString("lista", null) : null;
    }

    /**
     * Makes the list with that id the one in use and loads it: the add-list screen tries a new
     * list this way, and so puts the previous one back when the user leaves.
     */
    public final void setLastList(String id) {
        selectList(id);
    }

    private static void remember(String id) {
        SharedPreferences prefs = library();
        if (prefs == null) return;
        if (id == null) prefs.edit().remove("lista").apply();
        else prefs.edit().putString("lista", id).apply();
    }

    /** The list with that id among the service's and the device's lists, or null. */
    public static ListEntry findList(String id) {
        if (id == null) return null;
        for (Object item : Preferences.buildList(catalog)) {
            ListEntry entry = (ListEntry) item;
            if (id.equals(entry.id)) return entry;
        }
        return null;
    }

    private static void chooseList(ListEntry entry) {
        synchronized (INSTANCE) {
            currentList = entry;
            listaActiva = entry;
            activeList = entry;
            actual = entry;
            current = entry;
            currentEntry = entry;
            currentListEntry = entry;
            activeEntry = entry;
            selectedEntry = entry;
            selected = entry;
            currentId = entry != null ? entry.id : null;
            if (currentAccount != null && (entry == null || !entry.id.equals(currentAccount.entry.id))) {
                currentAccount = null;
                accountFlow.setValue(null);
            }
        }
    }

    /** Makes the list with that id the one in use and loads it. */
    public final void selectList(String id) {
        ListEntry entry = findList(id);
        if (entry == null) return;
        remember(id);
        chooseList(entry);
        // Connecting at once, so the end of the list before never stands for the one chosen.
        screenState.setValue(EventoConectando.INSTANCE);
        reload(true);
    }

    /** The list with that id changed: when it is the one in use, it is read again and reloaded. */
    public final void updateList(String id, Object unused) {
        ListEntry list = currentList;
        if (list != null && list.id.equals(id)) {
            ListEntry fresh = findList(id);
            chooseList(fresh);
            if (fresh != null) reload(true);
        }
        bumpLists();
    }

    /** Drops a list that was being tried or is deleted and goes to restore (or to none). */
    public final void discardList(String id, String restore) {
        ListEntry list = currentList;
        if (list != null && list.id.equals(id)) {
            ListEntry back = findList(restore);
            remember(back != null ? back.id : null);
            chooseList(back);
            screenState.setValue(back != null ? EventoConectando.INSTANCE : NO_LIST);
            // Forced: the list dropped may have loaded a moment ago, and restore has not loaded since.
            if (back != null) reload(true);
        }
        // The list tried leaves the app's store now, as a deleted one does, not at the next start (takePending).
        if (AppListStore.INSTANCE.findById(id) != null) AppState2.instance.removeList(id, null);
        bumpLists();
    }

    /** Keeps the list in use as the one to open next time. */
    public final void persistAll() {
        ListEntry list = currentList;
        remember(list != null ? list.id : null);
    }

    // ── loading ──

    /** Loads the list in use again; with force also when it loaded a moment ago. */
    public final void reload(boolean force) {
        ListEntry list = currentList;
        if (list == null) {
            ListEntry last = findList(lastListId());
            if (last == null) return;
            chooseList(last);
            list = last;
        }
        if (Preferences.isDisabled(list.id)) return;
        if (!force && loaded && SystemClock.elapsedRealtime() - lastSyncTime < 60000L) return;
        AppState2.instance.request(list, force);
    }

    public final void reload() {
        reload(true);
    }

    /** Loads the list in use again only when its last load did not succeed. */
    public final void retryFailed() {
        synchronized (INSTANCE) {
            if (loaded || refreshing) return;
        }
        reload(false);
    }

    public final void refresh() {
        reload(false);
    }

    public final void refrescar() {
        reload(false);
    }

    public final Object refresh(Object a, Object b, boolean force, ContinuationImpl continuation) {
        reload(force);
        return kotlin.Unit.INSTANCE;
    }

    /** Loads the list in use for the given content types only. */
    public final void runSync(Set types, Object whenDone) {
        ListEntry list = currentList;
        if (list != null) AppState2.instance.request(list, true);
    }

    /** The library starts loading entry. */
    public static void begin(ListEntry entry) {
        synchronized (INSTANCE) {
            loaded = false;
            refreshing = true;
        }
        // A refresh of the list on show keeps its content up meanwhile.
        Object shown = screenState.getValue();
        if (!(shown instanceof ListaWrapper) || !((ListaWrapper) shown).account.entry.id.equals(entry.id)) screenState.setValue(EventoConectando.INSTANCE);
    }

    /** The library loaded entry's account; the types it lacks are recorded. */
    public static void loadedAccount(Account account, Set types) {
        synchronized (INSTANCE) {
            ListEntry list = currentList;
            if (list == null || !list.id.equals(account.entry.id)) return;
            currentAccount = account;
            loaded = true;
            refreshing = false;
            lastSyncTime = SystemClock.elapsedRealtime();
            Set<ContentType> missing = EnumSet.copyOf(allTypes);
            missing.removeAll(types);
            typesByList.put(account.entry.id, missing);
        }
        accountFlow.setValue(account);
        screenState.setValue(new ListaWrapper(account));
    }

    /**
     * Loading entry failed: the end is published with why (rejected, paused or no answer). A
     * rejection the panel gave as expired (ExpiryUtils) is published expired, with the expiry date
     * the panel reported as its time.
     */
    public static void failed(ListEntry entry, Exception error) {
        EventType type;
        EndReason reason;
        long time = System.currentTimeMillis();
        boolean expired = false;
        StatusInfo status = null;
        if (error instanceof AccountPausedException) {
            type = EventType.PAUSA_PANEL;
            reason = EndReason.PAUSA_PANEL;
        } else if (error instanceof AccountException) {
            type = EventType.INCORRECTA;
            reason = EndReason.CUENTA_RECHAZADA;
            List attempts = ((AccountException) error).attempts;
            ExpiryStatus expiry = ExpiryUtils.resolveStatus(time, entry.expiry != null ? entry.expiry : "", attempts);
            expired = expiry.status != PanelStatus.SIN_ENTRAR;
            if (expired) status = new StatusInfo(StatusKind.VENCIDA, expiry.date, expiry.daysLeft);
            for (Object attempt : attempts) {
                Long expiresAt = ((ConnectionAttempt) attempt).expiresAt;
                if (expired && expiresAt != null) time = expiresAt * 1000L;
            }
        } else {
            type = isOnline() ? EventType.NO_RESPONDE : EventType.SIN_RED;
            reason = EndReason.SIN_CONEXION;
        }
        synchronized (INSTANCE) {
            ListEntry list = currentList;
            if (list == null || !list.id.equals(entry.id)) return;
            loaded = false;
            refreshing = false;
        }
        screenState.setValue(new EventoFin(reason, type, status, null, time, false, expired,
                reason == EndReason.SIN_CONEXION, true, false));
    }

    /** The panel says the account expired: the end is published with the expiry date. */
    public static void markExpired$default(AppState state, ListEntry entry, Throwable error, Long now, Object unused, int mask) {
        synchronized (INSTANCE) {
            loaded = false;
            refreshing = false;
        }
        screenState.setValue(new EventoFin(EndReason.CUENTA_RECHAZADA, EventType.CUENTA_VENCIDA,
                new StatusInfo(StatusKind.VENCIDA, entry.expiry, 0), null, now, false, true, false, true, false));
    }

    public static void applyAccount(ListEntry entry) {
        ListEntry list = currentList;
        if (list != null && list.id.equals(entry.id)) INSTANCE.reload(true);
    }

    /** Starts entry's account again: loaded (a retry's result) is published at once, else the list is loaded anew. */
    public final void startAccountRetry(CoroutineScope scope, ListEntry entry, boolean force, Account loaded) {
        if (loaded == null) {
            AppState2.instance.request(entry, force);
            return;
        }
        // typesByList keeps the types the list lacks; loadedAccount takes the ones it holds.
        Set<ContentType> held = EnumSet.copyOf(allTypes);
        Set missing = typesByList.get(entry.id);
        if (missing != null) held.removeAll(missing);
        loadedAccount(loaded, held);
    }

    public final void startAccountRetry(CoroutineScope scope, ListEntry entry) {
        startAccountRetry(scope, entry, true, null);
    }

    /** Whether a failed retry of entry's account may be tried again: a panel list still in use. */
    public final boolean isRetryable(ListEntry entry) {
        return entry.type == PlaylistType.XTREAM && entry.equals(current);
    }

    /** The panel refused entry's account on a retry: a second refusal 90 s to 30 min after the first ends it. */
    public final RetryOutcome onAccountError(ListEntry entry, AccountException error) {
        return onAccountError(entry, error, ProgramText.serverClock.now());
    }

    /**
     * The panel refused entry's account at now (server time). A second refusal of the same account
     * 90 s to 30 min after the first expires it: both loader jobs stop, the channels empty and the
     * end is published as expired (VENCIDA). Otherwise the refusal is remembered (PRIMER_RECHAZO).
     */
    public final RetryOutcome onAccountError(ListEntry entry, AccountException error, Long now) {
        RejectionMemo memo = rejectionMemo;
        String key = accountKey(entry);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean expire = false;
        synchronized (memo) {
            boolean recent = false;
            if (AppUtils.equalsNullSafe((String) memo.key, key)) {
                // Take a first rejection at time t. A second one at t+120
                // s gives 120000, which is inside [90000, 1800001), so the
                // account expires. At t+30 s the rejection is only recent.
                // At t+40 min, or with a negative gap, the memo restarts
                // from now.
                long sinceLast = elapsedRealtime - memo.atMillis;
                // a second rejection between 90 s and 30 min after the first expires the account
                if (90000L <= sinceLast && sinceLast < 1800001L) {
                    expire = true;
                } else if (0L <= sinceLast && sinceLast < 90000L) {
                    recent = true;
                }
            }
            // A recent repeat leaves the memo untouched, so the 90 s
            // window still counts from the first rejection.
            if (!expire && !recent) {
                memo.key = key;
                memo.atMillis = elapsedRealtime;
            }
        }
        if (!expire) {
            // This covers both a first rejection and a repeat that comes
            // within 90 s.
            return RetryOutcome.PRIMER_RECHAZO;
        }
        // On expiry, both loader jobs are cancelled and the channel
        // list is emptied before the entry is marked expired.
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        if (refreshJob != null) {
            refreshJob.cancel(null);
        }
        refreshJob = null;
        channels.update(null, EmptyCollection.INSTANCE);
        markExpired$default(INSTANCE, entry, error, now, null, 16);
        // The memo is cleared so a later rejection starts a new count.
        memo.clear();
        return RetryOutcome.VENCIDA;
    }

    /** Keeps a reason a list was refused, for the diagnostics. */
    public static void reportIssue(ListEntry entry, String reason) {
        lastError.setValue(entry.id + ": " + reason);
        android.util.Log.w("Biblioteca", "lista " + entry.id + ": " + reason);
    }

    public static void handlePending(ListEntry entry, String why) {
        android.util.Log.i("Biblioteca", "se retoma " + why);
        applyAccount(entry);
    }

    /** The reconnection ActivityTracker starts when the app comes back, and the work it stops when the app leaves. */
    public static ChannelLoader reconnectJob;
    public static ChannelLoader backgroundJob;

    /** Whether the two entries hold the same typed content. */
    public static boolean isSameList(ListEntry a, ListEntry b) {
        return a.equals(b);
    }

    /** Renews the session of the list in use: its account is asked for again. */
    public final void refreshSession() {
        ListEntry entry = currentEntry;
        if (entry != null) tryBegin(entry, "sesi\u00f3n");
    }

    /** Starts a renewal of entry's account unless one is running. */
    public final boolean tryBegin(ListEntry entry, String why) {
        synchronized (INSTANCE) {
            if (refreshing) return false;
            refreshing = true;
        }
        android.util.Log.i("Biblioteca", "empieza " + why);
        AppState2.instance.request(entry, true);
        return true;
    }

    /** Asks the panel again about an expired service after delayMillis. */
    public static void scheduleCheck(long delayMillis) {
        ListEntry list = currentList;
        if (list == null) return;
        handler().postDelayed(() -> applyAccount(list), delayMillis);
    }

    // ── connection ──

    public final void setConnected(boolean connected) {
        wasConnected = !connected && loaded;
        connectionState.setValue(connected ? Boolean.TRUE : Boolean.FALSE);
    }

    public final void setActive(boolean active) {
        foreground = active;
    }

    /** Notes a server the app reached, so the diagnostics can list it. */
    public final void anotarDestino(okhttp3.HttpUrl url, String what) {
        seenServers.add(url.host());
    }

    // ── the stream being played ──

    /** Which of the stream's addresses to try after attempts failures: they take turns. */
    public static int pickUrlIndex(SessionInfo stream, int attempts) {
        int count = stream.urls.size();
        return count == 0 ? 0 : attempts % count;
    }

    public static void pauseOnBlockedAccount(SessionInfo stream, String why) {
        android.util.Log.i("Reproductor", "en pausa: " + why);
        currentChannel = null;
    }

    public static void scheduleRetry(SessionInfo stream, long startTime) {
        Runnable retry = new RetryReconnectTask(stream, startTime, true);
        pendingRunnable = retry;
        handler().postDelayed(retry, 30000L);
    }

    /** Nothing for the list: the stream is loaded by the player (StreamPlayer.loadChannel), and sessionEvents carries the list's session, not the stream. */
    public final void loadChannel(long startTime, boolean retry, boolean fromStart) {
    }

    public static void stopPlayback(int reason) {
        currentChannel = null;
        retryCount = 0;
        looseRetryCount = 0;
        urlIndex = 0;
        Runnable pending = pendingRunnable;
        if (pending != null) handler().removeCallbacks(pending);
        pendingRunnable = null;
    }

    public final void release() {
        stopPlayback(0);
    }
}
