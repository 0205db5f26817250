/*
 * Sets up the whole app process when Android starts it. It hands each shared static store its
 * SharedPreferences file, its files or its context. It restores saved state: the last diagnosed
 * problem, report settings, the license config, the saved servers and the video decoder choices.
 * It cleans up leftovers from interrupted work, then starts background tasks and system listeners.
 * Most steps assign a store's handle before anything reads it, so moving a block earlier can leave
 * a store with no data. The locale is applied when the base context is attached and again on each
 * configuration change, and onTrimMemory drops caches according to how hard the system is asking.
 */
package app.nucleo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AtomicFile;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import unnamed.ActiveProblem;
import unnamed.ActivityCallbacks;
import unnamed.ActivityTracker;
import unnamed.AppListStore;
import unnamed.AppPreferences;
import unnamed.AppPreferencesHolder;
import unnamed.AppScope;
import unnamed.AppState;
import unnamed.AppState2;
import unnamed.AppTask;
import unnamed.ArrayIterator;
import unnamed.AudioRegistry;
import unnamed.BackgroundTask2;
import unnamed.AccionAviso;
import unnamed.CatalogErrorHandler;
import unnamed.CatalogDatabase;
import unnamed.ContentType;
import unnamed.CategoryLoader;
import unnamed.ChannelFactory;
import unnamed.ChannelSource;
import unnamed.ChoicePrefs;
import unnamed.ActionRunnable;
import unnamed.Clock3;
import unnamed.ClockStorage;
import unnamed.CodecLookup;
import unnamed.CodecType;
import unnamed.Config;
import unnamed.ConfigMissing;
import unnamed.ConfigReady;
import unnamed.ConfigState;
import unnamed.CrashHandler;
import unnamed.VideoDecoderPolicy;
import unnamed.DispatchFunction;
import unnamed.DateTimeFormatUtils;
import unnamed.Domains;
import unnamed.ErrorLogs;
import unnamed.ErrorSettings;
import unnamed.EventSource;
import unnamed.EventType;
import unnamed.ExportFileFilter;
import unnamed.FileTask;
import unnamed.FileText;
import unnamed.FunctionRef;
import unnamed.GuideStore;
import unnamed.GuideUpdater;
import unnamed.Handlers;
import unnamed.HookAction;
import unnamed.ImageMemoryCache;
import unnamed.LazyValue;
import unnamed.MetadataCache;
import unnamed.MutableStateHolder;
import unnamed.NetworkListener;
import unnamed.NumberRanges;
import unnamed.Phase;
import unnamed.PinStore;
import unnamed.PlaybackClock;
import unnamed.DiagnosedFailure;
import unnamed.PlaybackRateLimiter;
import unnamed.PlaybackSettings;
import unnamed.PlaylistSource;
import unnamed.PreferenceReader;
import unnamed.Preferences;
import unnamed.PrefsStore;
import unnamed.PrefsWriter;
import unnamed.ProbeState;
import unnamed.ProblemHolder;
import unnamed.ProgramText;
import unnamed.ReceiverRegistrar;
import unnamed.MetricsCollector;
import unnamed.ServerPenaltyStore;
import unnamed.HostLimitTracker;
import unnamed.HttpUrl;
import unnamed.LocaleManager;
import unnamed.Coroutines;
import unnamed.PanelThrottle;
import unnamed.PreferenceStore;
import unnamed.ReportStore;
import unnamed.SeenServers;
import unnamed.ServerConfig;
import unnamed.ServerParser;
import unnamed.ServerSync;
import unnamed.ServerStore;
import unnamed.ServiceLocator;
import unnamed.SharedCompanion;
import unnamed.StallMode;
import unnamed.StallTracker;
import unnamed.StateCache;
import unnamed.StatsManager;
import unnamed.StoreHolder;
import unnamed.StreamCache;
import unnamed.SyncJob;
import unnamed.Texts;
import unnamed.TimeChangeReceiver;
import unnamed.TimeSource;
import unnamed.TmdbImageLoader;
import unnamed.UpdateManager;
import unnamed.UserSettings;
import unnamed.Verifier;
import unnamed.VersionTask;

public final class App extends Application {
    /**
     * The static block sets this once, so it always holds 0.
     */
    public static final int defaultMode;
    public int retryCount;
    /**
     * Created with the instance, so the launch at the end of onCreate always has a scope to run
     * in.
     */
    public final AppScope appScope = ChannelFactory.createMainScope();
    /**
     * Tied to the main looper, so anything posted here runs on the UI thread whatever thread posts
     * it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AppTask pendingTask = new AppTask(this, (byte) 1);
    /** Posted 60 s after the app comes to the front. */
    public final Runnable appHelper = pendingTask;

    static {
        defaultMode = 0;
    }

    @Override
    public final void attachBaseContext(Context base) {
        // getClass() throws NullPointerException on a null base, so a null context fails here and
        // not deeper inside the locale wrapper.
        base.getClass();
        // Wrapping before super means the resources the application sees already use the locale
        // that LocaleManager picks.
        super.attachBaseContext(LocaleManager.instance.wrapContext(base));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Same null guard as in attachBaseContext.
        newConfig.getClass();
        super.onConfigurationChanged(newConfig);
        // The locale is resolved again after super so that the JVM default locale follows the
        // app's choice and not the new system configuration.
        LocaleManager.setDefaultLocale(LocaleManager.instance.resolveLocale(this).locale);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        ProgramText kind = ProgramText.KIND_19;
        // Written under ErrorSettings.lock so other threads reading the reporter never see a
        // half-made assignment.
        synchronized (ErrorSettings.lock) { ErrorSettings.reporter = kind; }
        ErrorLogs.LOG.setFilter(ErrorLogs.helper);
        DateTimeFormatUtils.init24HourFormat(this);

        // Assigned first because settings read later in startup, such as the snapshot near the
        // end, come from this store.
        UserSettings.preferences = AppPreferences.prefs = getSharedPreferences("ajustes", 0);

        // ── el último problema guardado, si lo hay ──
        SharedPreferences p = getApplicationContext().getSharedPreferences("diagnostico", 0);
        // The prefs handle is kept on ProblemHolder so that later writes of a new problem go to
        // the same "diagnostico" file.
        ProblemHolder.prefs = p;
        MutableStateHolder portal = ProblemHolder.state;
        // With no saved "codigo" the problem state is published as null, which means there is no
        // active problem.
        String cod = p.getString("codigo", null);
        ActiveProblem s = null;
        if (cod != null) {
            EventType t = SharedCompanion.eventTypeFromCode(cod);
            // A code that eventTypeFromCode does not recognise is treated like no code at all, so
            // the state stays null.
            if (t != null) {
                long cuando = p.getLong("cuando", 0L);
                String cat = p.getString("donde", null);
                EventSource come;
                // The saved "donde" is matched against EventSource constant names. A missing value
                // or an unknown name, for example "FOO", falls back to APP.
                if (cat != null) {
                    EventSource found = null;
                    ArrayIterator it = new ArrayIterator(EventSource.entries, (byte) 0);
                    while (it.hasNext()) {
                        EventSource candidate = (EventSource) it.next();
                        if (Objects.equals(candidate.name(), cat)) {
                            found = candidate;
                            break;
                        }
                    }
                    come = found;
                    if (come == null) come = EventSource.APP;
                } else {
                    come = EventSource.APP;
                }
                // The optional numeric fields come back as null when their keys are absent,
                // through getIntOrNull or, for "vence", the contains check, so a missing value is
                // never mistaken for 0.
                DiagnosedFailure head = new DiagnosedFailure(t, cuando, come,
                        ProblemHolder.getIntOrNull(p, "http"),
                        p.getString("media3", null),
                        p.getString("tipo", null),
                        ProblemHolder.getIntOrNull(p, "servidor"),
                        ProblemHolder.getIntOrNull(p, "servidores"),
                        p.getString("host_puerto", null),
                        p.contains("vence") ? Long.valueOf(p.getLong("vence", 0L)) : null,
                        ProblemHolder.getIntOrNull(p, "en_uso"),
                        ProblemHolder.getIntOrNull(p, "total"),
                        p.getBoolean("sin_cortar", false));
                // The "arreglado" flag defaults to false, so a restored problem counts as
                // unresolved unless it was saved as resolved.
                s = new ActiveProblem(head, p.getBoolean("arreglado", false));
            }
        }
        // Called on every path, with null when nothing could be restored, so observers always get
        // an initial value.
        portal.setValue(s);

        // ── control parental ──
        PinStore.prefs = getSharedPreferences("control_parental", 0);
        PinStore.jsonPrefs = getSharedPreferences("grupos_pin", 0);
        // Unlocked PIN groups are cleared on every process start, so each group has to be unlocked
        // again after a restart.
        PinStore.unlockedProfiles.clear();

        CategoryLoader.prefs = getApplicationContext().getSharedPreferences("categorias", 0);

        // ── canales ocultos ──
        ChannelSource.prefs = getApplicationContext().getSharedPreferences("canales_ocultos", 0);

        // Set before the daemon thread below starts, so any lookup that thread makes can find the
        // application context.
        ServiceLocator.context = getApplicationContext();

        Thread httpStart = new Thread(new ActionRunnable((byte) 16), "http-iniciar");
        httpStart.setDaemon(true);
        // As a daemon thread it does not keep the process alive, and onCreate goes on without
        // waiting for it.
        httpStart.start();

        // ── caché de imágenes en memoria: un octavo de la memoria de la app, en KB ──
        int memoryKb = ((ActivityManager) getSystemService("activity")).getMemoryClass() * 1024 / 8;
        // getMemoryClass is in megabytes, so ×1024 gives kilobytes and /8 takes an eighth. A
        // memory class of 256 gives 256×1024/8 = 32768 KB.
        TmdbImageLoader.memoryCache = new ImageMemoryCache(memoryKb);

        // ── informes ──
        StatsManager.app = getApplicationContext();
        Context reportContext = StatsManager.app;
        synchronized (ReportStore.INSTANCE) {
            Context appContext = reportContext.getApplicationContext();
            if (appContext != null) {
                // The application context is preferred when there is one, so the store never keeps
                // a shorter-lived context.
                reportContext = appContext;
            }
            // The store is only reset when the context changes. Calling this again with the same
            // context keeps the pending upload and the loaded report.
            if (ReportStore.appContext != reportContext) {
                ReportStore.appContext = reportContext;
                ReportStore.pendingReport = null;
                ReportStore.dirty = false;
                ReportStore.lastSaveTime = 0L;
                SharedPreferences reports = reportContext.getSharedPreferences("informes", 0);
                ReportStore.prefs = reports;
                String alcance = reports.getString("alcance", "nada");
                // An unknown or null "alcance" falls back to "nada", so scope always holds one of
                // the allowed values.
                if (alcance == null || !ReportStore.scopes.contains(alcance)) {
                    alcance = "nada";
                }
                ReportStore.scope = alcance;
                ReportStore.reporting = reports.getBoolean("mandar", true);
                ReportStore.persistEnabled = reports.getBoolean("se_guarda", true);
                // The count is forced into 0..7. A saved 12 becomes 7 and a saved -3 becomes 0.
                ReportStore.unsavedCount = NumberRanges.clamp(reports.getInt("sin_guardar", 0), 0, 7);
                ReportStore.reportFile = new File(new File(reportContext.getFilesDir(), "informes"), "informe.json");
                // When storing is not allowed, an empty report is used and the file on disk is
                // deleted. When it is allowed but the loaded report is not fresh, its entries are
                // cleared.
                ReportStore.currentReport = ReportStore.canStore() ? ReportStore.loadReport() : new MetricsCollector();
                if (!ReportStore.canStore()) {
                    ReportStore.cleanParentDir();
                } else if (!ReportStore.isFresh()) {
                    ReportStore.currentReport.bySource.clear();
                }
            }
        }
        // The installed flag means the crash handler is chained only once per process, even if
        // this code runs again.
        if (!StatsManager.installed) {
            StatsManager.installed = true;
            PlaybackClock.hook = new HookAction((byte) 24);
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            // The previous default handler is passed in, so whatever was installed before is kept
            // next to the new one.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previous));
            StatsManager.executor().execute(new ActionRunnable((byte) 7));
        }
        PlaybackClock.setLevel(5);

        // ── lo que era de antes y ya sobra ──
        new File(getFilesDir(), "elegir.json").delete();
        // Both old files are deleted without checking the result, and File.delete simply returns
        // false when a file is not there.
        new File(getFilesDir(), "elegir_tabla.json").delete();

        // ── listas ──
        Preferences.prefs = getSharedPreferences("listas", 0);
        // The key file lives in the no-backup directory, so Android's automatic backup does not
        // copy it to a new device.
        ProgramText.listKeyFile = new File(getNoBackupFilesDir(), "llave_listas");
        AppListStore.file = new AtomicFile(new File(getFilesDir(), "listas_app.json"));
        // The cache is reset so the first read loads listas_app.json again instead of using old
        // data.
        AppListStore.state = null;

        // ── licencia y configuración guardada ──
        AppPreferences.app = getApplicationContext();
        StoreHolder saved = new StoreHolder();
        saved.file = new File(getFilesDir(), "config.json");
        AppPreferences.saved = saved;
        PrefsStore vault = AppPreferences.vault = new PrefsStore(Objects.requireNonNull(getSharedPreferences("licencia", 0)));
        AppPreferences.clock = ServerSync.clock = ServerSync.reloj = new Clock3(vault, AppPreferences.timeSource,
                new TimeSource((byte) 18), new TimeSource((byte) 19),
                new TimeSource((byte) 20), (Verifier) AppPreferences.storeFactory.apply(AppPreferences.vault));
        AppPreferences.lastCheck = null;
        AppPreferences.phase = Phase.PRIMERA;
        AppPreferences.pendingRequest = null;
        AppPreferences.checking = false;
        AppPreferences.lastError = null;
        // Check state is reset to a first-run phase with no pending request, no error and no
        // status before the saved config is read.
        AppPreferences.status.setValue(null);
        File configFile = (File) AppPreferences.saved.file;
        Config stored;
        // Any failure leaves stored as null, so a corrupt file means "no saved config" instead of
        // a crash: unreadable text, bad JSON, or a missing "hash" or "config" key.
        try {
            if (configFile.exists()) {
                JSONObject object = new JSONObject(FileText.readText(configFile));
                String hash = object.getString("hash");
                JSONObject config = object.getJSONObject("config");
                stored = ChannelFactory.configFrom(hash, config);
            } else {
                stored = null;
            }
        } catch (Exception e) {
            stored = null;
        }
        AppPreferences.savedConfig = stored;
        // Read after savedConfig is set, so the active config can take the restored one into
        // account.
        Config active = AppPreferences.activeConfig();
        AppPreferences.override = null;
        AppPreferences.session = AppPreferences.loadSession();
        MutableStateHolder configState = AppPreferences.state;
        // Ready needs both an active config and a loaded session. If either is missing, the state
        // becomes ConfigMissing.
        ConfigState next = active != null && AppPreferences.session != null
                ? new ConfigReady(active) : ConfigMissing.INSTANCE;
        configState.updateState(null, next);
        Object value = configState.getValue();
        // The value is read back from the holder and not taken from next, so the config is only
        // applied if the holder really holds a ConfigReady.
        ConfigReady ready = value instanceof ConfigReady ? (ConfigReady) value : null;
        if (ready != null) {
            AppPreferences.applyConfig(ready.config);
        }
        Object value1 = configState.getValue();
        ConfigReady ready1 = value1 instanceof ConfigReady ? (ConfigReady) value1 : null;
        // Stats receive the ready config or null, so they always learn the final startup state,
        // even when it is missing.
        StatsManager.INSTANCE.applyConfig(ready1 != null ? ready1.config : null);

        // ── dominios guardados de antes: se borran ──
        SharedPreferences dominios = getSharedPreferences("dominios", 0);
        Domains.prefs = dominios;
        // The service's extra addresses ("vuelta") are read from here by ServerConfig.loadServers.
        ServerConfig.preferences = dominios;
        // Only the first check goes through the local; the rest go through Domains.prefs, which is
        // the same object. The edit only happens when an old key is present, so a clean install
        // writes nothing.
        if (dominios.contains("preferido") || Domains.prefs.contains("lista")
                || Domains.prefs.contains("principal_probado")) {
            Domains.prefs.edit().remove("preferido").remove("lista").remove("principal_probado").apply();
        }

        // ── actualizaciones ──
        Context updateContext = getApplicationContext();
        UpdateManager.appContext = updateContext;
        SharedPreferences actualizacion = updateContext.getSharedPreferences("actualizacion", 0);
        UpdateManager.prefs = actualizacion;
        // Defaults to 0 when no version was recorded as run, and is passed to the version task as
        // it stands.
        int ranVersion = actualizacion.getInt("version_corrida", 0);
        AppScope updateScope = UpdateManager.scope;
        Coroutines.launch(updateScope, null, new VersionTask(ranVersion, null, (byte) 0), 3);
        // The job is kept on UpdateManager, unlike the version task just before it, so other code
        // can reach this check afterwards.
        UpdateManager.checkJob = Coroutines.launch(updateScope, null, new BackgroundTask2(2, null, (byte) 4), 3);

        // ── cambios de hora y de red ──
        AppState.caption = new TimeSource((byte) 21);
        Context ctx = getApplicationContext();
        try {
            TimeChangeReceiver receiver = new TimeChangeReceiver((byte) 1);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.TIME_SET");
            filter.addAction("android.intent.action.TIMEZONE_CHANGED");
            // Listens for both manual clock changes and time zone changes, because either one
            // moves wall-clock times.
            ReceiverRegistrar.register(ctx, receiver, filter);
        } catch (Exception e) {
            // A failed registration is only logged. Startup goes on without time-change updates.
            Log.w("Servidor", "no se pudo escuchar la hora (" + e.getClass().getSimpleName() + ")");
        }
        // The request only asks for internet capability, so the listener hears about networks that
        // can reach the internet.
        try {
            ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .registerNetworkCallback(new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                            new NetworkListener((byte) 1));
        } catch (Exception e) {
            Log.w("Servidor", "no se pudo escuchar la red (" + e.getClass().getSimpleName() + ")");
        }

        // ── biblioteca ──
        AppState2.cache = getApplicationContext();
        synchronized (AppState2.INSTANCE) {
            AppState2.syncing = false;
            SyncJob job = AppState2.syncJob;
            if (job != null) {
                // Any sync still running is cancelled under the same lock that clears the syncing
                // flag, so no other thread sees a running job while the flag says idle.
                job.cancel(null);
            }
            AppState2.syncJob = null;
        }
        // Pending work is dropped after the old job is cancelled, so that job cannot add to the
        // new, empty queue.
        AppState2.pending.clear();
        // The catalog has to be set here because the stream cache and both cache-directory
        // cleanups below read it.
        AppState2.catalog = CatalogDatabase.obtain(AppState2.cache);
        PanelThrottle.state = new PlaybackRateLimiter(new PreferenceStore(Objects.requireNonNull(
                AppState2.cache.getApplicationContext().getSharedPreferences("panel_ritmo", 0))),
                3);
        PanelThrottle.listeners.add(new HookAction((byte) 4));
        SharedPreferences rd = AppState2.cache.getApplicationContext().getSharedPreferences("aprendizaje", 0);
        ServerPenaltyStore.prefs = rd;
        try {
            HostLimitTracker learning = ServerPenaltyStore.store;
            String servers = rd.getString("servidores", "");
            // A missing value becomes "" and not null, so the loaders always get a string.
            learning.importRecords(servers == null ? "" : servers);
            String penalties = rd.getString("castigos", "");
            AudioRegistry.loadState(penalties != null ? penalties : "");
        } catch (Exception e) {
            Log.w("Aprendizaje",
                    "no se pudo leer lo guardado: " + e.getClass().getSimpleName());
        }

        // ── se borran los archivos que quedaron en la caché ──
        File[] stale = AppState2.catalog.context.getCacheDir().listFiles(new ExportFileFilter((byte) 2));
        // listFiles returns null when the directory cannot be listed, so the null check skips the
        // cleanup instead of throwing.
        if (stale != null) for (File f : stale) //noinspection ResultOfMethodCallIgnored
            f.delete();

        // Set before the stale stream files are listed, so the stream cache and the cleanup use
        // the same catalog. The M3U source looks its lists' streams up in it too, where their
        // download writes them.
        StreamCache.catalog = AppState2.catalog;
        PlaylistSource.helper = AppState2.catalog;
        File[] staleStreams = AppState2.catalog.context.getCacheDir().listFiles(new ExportFileFilter((byte) 1));
        if (staleStreams != null) for (File f : staleStreams)
            //noinspection ResultOfMethodCallIgnored
            f.delete();

        // ── se deshacen las pruebas de listas que quedaron a medias ──
        Map<String, ProbeState> barn = null;
        try {
            // A failure to read the pending trials leaves barn as null, and the undo block is
            // skipped completely.
            barn = AppListStore.INSTANCE.takePending();
        } catch (Exception e) {
            Log.w("Biblioteca", "no se pudieron deshacer las pruebas a medias (" + e.getClass().getSimpleName() + ")");
        }
        if (barn != null && !barn.isEmpty()) {
            SharedPreferences bitacora = AppState2.cache.getSharedPreferences("biblioteca", 0);
            String yo = bitacora.getString("lista", null);
            SharedPreferences.Editor ed = bitacora.edit();
            // Trials of a new list (no previous version) forget the list's settings and its PIN.
            // The others may be switched off again as they were and lose their "firma:" keys, both the plain one and one for
            // each category code.
            for (Map.Entry<String, ProbeState> trial : barn.entrySet()) {
                String k = trial.getKey();
                ProbeState pr = trial.getValue();
                if (pr.previous == null) {
                    Preferences.removeList(k);
                    PinStore.removePin(k);
                } else {
                    if (pr.disabled) Preferences.setDisabled(k, true);
                    ed.remove("firma:" + k);
                    Iterator<?> categories = AppState2.categories.iterator();
                    while (categories.hasNext()) {
                        ed.remove("firma:" + k + ":" + (int) ((ContentType) categories.next()).code);
                    }
                }
                // Only the currently selected list is touched here. If yo is "A", the trial for
                // "A" has chosen "B", and "B" differs from "A", then "lista" becomes "B".
                if (Objects.equals(yo, k)) {
                    if (pr.chosen != null && !pr.chosen.equals(k)) {
                        ed.putString("lista", pr.chosen);
                        continue;
                    }
                    // When there is no list to remove and nothing else to restore, the selection
                    // key is deleted, so no list stays selected.
                    if (pr.previous == null) ed.remove("lista");
                }
            }
            // All edits for every trial go into a single apply, so the undo is written as one
            // batch.
            ed.apply();
            Log.i("Biblioteca", "se deshicieron " + barn.size() + " pruebas de listas que quedaron a medias");
        }

        // ── las firmas de listas M3U que estaban en claro se cifran ──
        {
            SharedPreferences bitacora = AppState2.cache.getSharedPreferences("biblioteca", 0);
            // Entries are gathered first and written afterwards. Only String values that start
            // with "m3u|" under "firma:" keys count as still in plain text.
            Map<String, ?> tesoro = bitacora.getAll();
            Map<String, Object> luzDia = new LinkedHashMap<>();
            for (Map.Entry<String, ?> entry : tesoro.entrySet()) {
                String key = entry.getKey();
                Object raw = entry.getValue();
                if (key.startsWith("firma:") && raw instanceof String
                        && ((String) raw).startsWith("m3u|")) {
                    luzDia.put(entry.getKey(), entry.getValue());
                }
            }
            if (!luzDia.isEmpty()) try {
                Map<String, String> hechas = new HashMap<>();
                SharedPreferences.Editor ed = bitacora.edit();
                for (Map.Entry<String, Object> entry : luzDia.entrySet()) {
                    String plain = (String) entry.getValue();
                    // Each distinct plain text is encrypted once. If two keys hold the same value,
                    // one encrypt call serves both and both get the same result.
                    String tapada = hechas.get(plain);
                    if (tapada == null) {
                        tapada = ProgramText.KIND_2.encrypt(plain);
                        hechas.put(plain, tapada);
                    }
                    // If any encrypt call throws, apply is never reached, so none of the rewrites
                    // are saved and the plain values stay as they were.
                    ed.putString(entry.getKey(), tapada);
                }
                ed.apply();
                Log.i("Biblioteca", "se cerraron " + luzDia.size()
                        + " firmas de listas M3U que estaban en claro");
            } catch (Exception e) {
                Log.w("Biblioteca", "no se pudieron cerrar las firmas de las M3U ("
                        + e.getClass().getSimpleName() + ")");
            }
        }

        Handlers.handler = new DispatchFunction((byte) 3);
        CatalogErrorHandler.database = new AccionAviso((byte) 25);
        // A second network listener, with a different tag from the one above. Its failure goes
        // through ErrorLogs and not Log.
        try {
            ((ConnectivityManager) AppState2.cache.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .registerNetworkCallback(
                            new NetworkRequest.Builder()
                                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                            new NetworkListener((byte) 0));
        } catch (Exception e) {
            ErrorLogs.logWarning("Biblioteca", "no se pudo escuchar la red", e);
        }

        // The library's background work starts after the catalog, the caches and the trial undo
        // are in place.
        Coroutines.launch(AppState2.scope, null, new BackgroundTask2(2, null, (byte) 3), 3);

        // ── guía ──
        SharedCompanion companion = SharedCompanion.INSTANCE;
        CatalogDatabase guideCatalog = companion.catalogFor(this);
        // The started flag means the guide stores are set up and their tasks launched only once
        // per process.
        if (!GuideUpdater.INSTANCE.getEnabled()) {
            GuideUpdater.appContext = getApplicationContext();
            GuideUpdater.dbHelper = guideCatalog;
            Context guideContext = GuideUpdater.appContext;
            ChoicePrefs.prefs = guideContext.getSharedPreferences("guia_ajustes", 0);
            ProgramText.listKeyFile = new File(guideContext.getNoBackupFilesDir(), "llave_listas");
            GuideUpdater.INSTANCE.setEnabled(true);
            // elapsedRealtime is used because it keeps counting during sleep and does not move
            // when the wall clock is changed.
            GuideUpdater.INSTANCE.setLastSyncElapsed(SystemClock.elapsedRealtime());
            kotlinx.coroutines.CoroutineScope guideScope = GuideUpdater.INSTANCE.getScope();
            kotlinx.coroutines.CoroutineDispatcher dispatcher = GuideUpdater.INSTANCE.getDispatcher();
            // Only the first two guide tasks run on the guide dispatcher. The others are given
            // none and use the launcher's default.
            Coroutines.launch(guideScope, dispatcher, new BackgroundTask2(2, null, (byte) 5), 2);
            Coroutines.launch(guideScope, dispatcher, new BackgroundTask2(2, null, (byte) 11), 2);
            Coroutines.launch(guideScope, null, new BackgroundTask2(2, null, (byte) 12), 3);
            Coroutines.launch(guideScope, null, new BackgroundTask2(2, null, (byte) 13), 3);
            Coroutines.launch(guideScope, null, new BackgroundTask2(2, null, (byte) 7), 3);
        }

        // This receiver is registered with this Application and not with ctx, and it only hears
        // screen-off broadcasts.
        ReceiverRegistrar.register(this, new TimeChangeReceiver((byte) 0),
                new IntentFilter("android.intent.action.SCREEN_OFF"));

        // The guide store gets its own catalogFor lookup for this context, separate from the
        // GuideUpdater one.
        GuideStore.catalog = companion.catalogFor(this);

        // ── servidores ──
        AppState.app = getApplicationContext();
        // A function reference to anotarDestino on AppState.INSTANCE, so the audio registry can
        // pass it a destination URL and a string.
        AudioRegistry.listener = new FunctionRef(2, AppState.INSTANCE, AppState.class, "anotarDestino",
                "anotarDestino(Lokhttp3/HttpUrl;Ljava/lang/String;)V", 0, (byte) 5);
        // The hooked flag keeps the rhythm listener from being added more than once.
        if (!AppState.hooked) {
            AppState.hooked = true;
            PanelThrottle.listeners.add(new PreferenceReader((byte) 17));
        }
        Context serverContext = AppState.app;
        synchronized (ServerStore.INSTANCE) {
            // Read under the ServerStore lock. Values that are not strings, and strings the parser
            // rejects (returns null), are skipped, and each server is stored under its preference
            // key.
            Map<String, ?> savedServers = (ServerStore.prefs = serverContext.getSharedPreferences("servidores", 0)).getAll();
            for (Map.Entry<String, ?> entry : savedServers.entrySet()) {
                Object raw = entry.getValue();
                String text = raw instanceof String ? (String) raw : null;
                if (text == null) {
                    continue;
                }
                HttpUrl server = ServerParser.parse(text);
                if (server != null) {
                    ServerStore.servers.put(entry.getKey(), server);
                }
            }
        }
        SeenServers seen = AppState.seenServers;
        File seenFile = new File(AppState.app.getFilesDir(), "servidores_vistos.json");
        ((ScheduledExecutorService) ((LazyValue) seen.executor).getValue()).execute(new FileTask(seenFile, seen, (byte) 8));

        // ── video: decodificador y pantalla ──
        Context videoContext = AppState.app;
        SharedPreferences video = videoContext.getSharedPreferences("video", 0);
        // The tracker starts from the saved "vivo_trabado" value and writes changes back to the
        // "video" preferences through its writer.
        StallTracker stall = new StallTracker(video.getString("vivo_trabado", null), new PrefsWriter(video, (byte) 0));
        stall.enabled = true;
        stall.onChange = new AccionAviso((byte) 16);
        VideoDecoderPolicy.liveStall = stall;
        String pantalla = video.getString("pantalla_60", null);
        PrefsWriter writer60 = new PrefsWriter(video, (byte) 1);
        PlaybackSettings.mode = 2;
        PlaybackSettings.writer = writer60;
        String answer;
        List<?> parts;
        // The value has to split on ':' into exactly two parts, and the first must be "r2".
        // "r2:si" gives the answer "si", while "r1:si" or no value at all gives null.
        if (pantalla != null && (parts = Texts.split(pantalla, new char[]{':'}, 6)).size() == 2
                && Objects.equals(parts.get(0), "r2")) {
            answer = (String) parts.get(1);
        } else {
            answer = null;
        }
        // 60 Hz output is enabled only for the exact answer "si". Any other answer, or none,
        // leaves it off.
        PlaybackSettings.enabled60 = Objects.equals(answer, "si");
        PlaybackSettings.attempts = 0;
        // Attempt counters and states are reset to zero and FALSE on every process start.
        PlaybackSettings.state.updateState(null, Boolean.FALSE);
        ClockStorage.attempts = 0;
        ClockStorage.state.updateState(null, Boolean.FALSE);
        // Read from the "ajustes" preferences, the same file UserSettings uses, and then turned
        // into a codec through CodecLookup.
        String codec = videoContext.getSharedPreferences("ajustes", 0).getString("decodificador", null);
        VideoDecoderPolicy.defaultMode = CodecLookup.fromKey(codec);
        VideoDecoderPolicy.refreshState();
        // Only settings away from the defaults are logged: a stall mode other than NORMAL, or an
        // effective decoder other than AUTO.
        if (stall.mode != StallMode.NORMAL) {
            Log.i("AparatoVideo", "decodificador que se traba, con las reglas 2: " + stall.mode);
        }
        if (VideoDecoderPolicy.getEffectiveMode() != CodecType.AUTO) {
            Log.i("AparatoVideo", "decodificador elegido: " + VideoDecoderPolicy.getEffectiveMode().label
                    + (VideoDecoderPolicy.overrideMode != null ? " (por gesti\u00f3n)" : ""));
        }
        // Taken after the decoder settings above are applied.
        AppPreferencesHolder.settings = UserSettings.snapshot();

        AppState.listChangeHandler = new DispatchFunction((byte) 0);
        CatalogDatabase.progressHandler = new DispatchFunction((byte) 1);
        CatalogDatabase.syncCallback = new DispatchFunction((byte) 2);
        // Launched in the scope that belongs to this Application instance, and not in a store's
        // own scope.
        Coroutines.launch(this.appScope, null, new BackgroundTask2(2, null, (byte) 2), 3);

        // Registered last, so activity callbacks only start once every store above is set up.
        registerActivityLifecycleCallbacks(ActivityCallbacks.INSTANCE);
        registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // desde RUNNING_LOW se sueltan las imágenes que no se usan
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            // RUNNING_LOW is 10, so any level from 10 upward, including UI_HIDDEN (20), releases
            // unused images.
            TmdbImageLoader.trimUnusedEntries();
        }
        // en RUNNING_CRITICAL o desde BACKGROUND también se vacían las otras cachés
        if (level != ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
                && level < ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            // Only RUNNING_CRITICAL (15) or BACKGROUND (40) and above get past this point.
            // UI_HIDDEN (20) returns here, after the image trim only.
            return;
        }
        // Both maps are emptied entirely, so their contents must be rebuilt the next time they are
        // needed.
        StateCache.entries.clear();
        MetadataCache.entries.clear();
    }
}
