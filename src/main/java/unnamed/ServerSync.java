/*
 * Talks to the service server that gates the app. It posts the device's identity to
 * "<server>/v2/estado" on each address ServerConfig lists, reads the reply (ApiResponse) and keeps
 * what it says: the server's time, how often to ask again, the device's code and label, the
 * licence (status, plan, dates, renewal) and, only while the server says the licence is active or
 * in trial and hands out its catalogue, the status ActivaConfigHolder with that catalogue. Any other
 * answer, and no answer at all, leaves the app waiting for activation (IdleStatus.ESPERA); a saved
 * catalogue is used again only when an active reply names its hash; the reply's update info goes to
 * UpdateManager. An error report (ReportStore) goes with the question while the reply's scope
 * asks for reports, and the reply says whether it was kept. Checks run one at a time on
 * their own thread, again after the reply's interval, or when someone asks (requestRefresh).
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class ServerSync {
    public static final ServerSync INSTANCE = new ServerSync();

    /** The licence clock; App hands it over once the licence vault is open. */
    public static volatile Clock3 clock;
    public static volatile Clock3 reloj;
    /** The server's time in milliseconds and the elapsed-time clock when it was told (class lock). */
    public static long serverTime;
    public static long serverTimeAt;

    /** IdleStatus.CARGANDO until the first answer, then ActivaConfigHolder or IdleStatus.ESPERA. */
    public static final MutableStateHolder status = new StateCell(IdleStatus.CARGANDO);
    public static final MutableStateHolder statusFlow = status;
    public static final MutableStateHolder statusFlowAlias = status;
    /** The licence as the activation screen shows it (SituationState), null before any answer. */
    public static final MutableStateHolder license = new StateCell(null);
    public static final MutableStateHolder stateFlow = license;
    public static final MutableStateHolder stateFlowAlias = license;
    /** The renewal the server just confirmed, to be told once; the home screen clears it. */
    public static final MutableStateHolder renewal = new StateCell(null);
    public static final MutableStateHolder renewalState = renewal;

    public static Job refreshJob;
    public static Job sessionJob;
    public static Job job;
    /** Completes with the first answer (or the first failed round). */
    public static final CompletableJob ready = JobKt.Job(null);
    public static boolean enabled = true;
    public static Boolean cachedBoolean;
    public static volatile ConsultConfig configuracion = ConsultConfig.DEFAULT;
    public static volatile TurnPhase currentMode = TurnPhase.PRIMERA;
    public static final TimeStore timeStore = new TimeStore();

    // The activation screen's own bookkeeping.
    public static boolean interaccionActiva;
    public static Long ultimaInteraccion;
    public static long ultimaMarca;
    public static int visiblesPorVencer;

    public static volatile ApiResponse lastResponse;
    /** The server that gave the last answer; update downloads are fetched from it. */
    public static volatile String answeredBase;
    public static volatile String code;
    public static volatile String label;
    /** elapsedRealtime of the last answer, and since when the device waits for a licence. */
    public static volatile long answeredAt;
    public static volatile long waitingSince;

    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "servidor");
        thread.setDaemon(true);
        return thread;
    });
    private static ScheduledFuture<?> next;
    private static boolean pending;
    private static volatile boolean looping;

    // ── asking ──

    /** Asks the server soon, unless a check is already waiting to run. */
    public static void requestRefresh() {
        synchronized (ServerSync.class) {
            if (pending) return;
            pending = true;
            if (next != null) next.cancel(false);
            next = worker.schedule(ServerSync::check, 0, TimeUnit.MILLISECONDS);
        }
    }

    public static void refreshStatus() {
        requestRefresh();
    }

    public static void pedirRefresco() {
        requestRefresh();
    }

    /** Starts the checks (the first one at once). */
    public static void run() {
        requestRefresh();
    }

    public static void restart() {
        synchronized (ServerSync.class) {
            if (next != null) next.cancel(false);
            pending = false;
        }
        requestRefresh();
    }

    /** One check on the calling thread. */
    public static void sync() {
        check();
    }

    private static void scheduleNext(long delayMillis) {
        synchronized (ServerSync.class) {
            if (pending || looping) return;
            if (next != null) next.cancel(false);
            next = worker.schedule(ServerSync::check, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    /** The device's identity: a digest of its Android id. */
    public static String identity() {
        Context context = ServiceLocator.context;
        String androidId = context != null
                ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
        try {
            return DeviceIdentity.computeId(androidId != null ? androidId : "");
        } catch (Exception e) {
            return null;
        }
    }

    public static void check() {
        synchronized (ServerSync.class) {
            pending = false;
        }
        currentMode = TurnPhase.PREGUNTA;
        ApiResponse reply = null;
        JSONObject report = null;
        try {
            report = ReportStore.INSTANCE.takeReport();
        } catch (Exception e) {
            Log.w("Informes", "no se pudo armar (" + e.getClass().getSimpleName() + ")");
        }
        for (Object base : ServerConfig.loadServers()) {
            try {
                JSONObject body = new JSONObject()
                        .put("identidad", identity())
                        .put("version", 5)
                        .put("config", AppPreferences.savedConfig != null ? AppPreferences.savedConfig.hash : JSONObject.NULL)
                        .put("informe", report);
                reply = new ApiResponse(post(base + "/v2/estado", body));
                answeredBase = String.valueOf(base);
                break;
            } catch (Exception e) {
                Log.w("Servidor", "no contestó " + base + " (" + e.getClass().getSimpleName() + ")");
            }
        }
        if (reply != null) {
            apply(reply);
            // The reply sets the report scope (informes) and says whether the sent report was
            // kept (informe_guardado): kept, it is cleared; else it goes again next time.
            ReportStore.INSTANCE.recordSession(reply.reports, nowSeconds(), report != null, null, reply.savedReport);
        } else {
            failed();
        }
        ready.complete();
        scheduleNext(nextDelayMillis());
    }

    /** How long until the next question: the reply's period, or the wait windows while waiting. */
    public static long nextDelayMillis() {
        long every;
        if (status.getValue() instanceof ActivaConfigHolder) {
            every = configuracion.usage;
        } else {
            every = waitInterval((SystemClock.elapsedRealtime() - waitingSince) / 1000L);
        }
        return every * 1000L;
    }

    // ── the foreground polling loop (PeriodicRefreshCoroutine): it asks in place of the worker ──

    public static void prepararse() {
        synchronized (ServerSync.class) {
            looping = true;
            if (next != null) next.cancel(false);
            pending = false;
        }
    }

    public static void consultar() {
        check();
    }

    /** Keeps the licence clock's time after an answer. */
    public static void guardarConsulta() {
        synchronized (timeStore) {
            timeStore.save(timeStore.now());
        }
    }

    /** Seconds until the next question while waiting for a licence, from the reply's windows. */
    static long waitInterval(long waitedSeconds) {
        long every = 60L;
        for (Object item : configuracion.waitTimes) {
            RetryWindow window = (RetryWindow) item;
            if (window.from <= waitedSeconds) every = window.every;
        }
        return every;
    }

    private static JSONObject post(String address, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int http = connection.getResponseCode();
            if (http != 200) throw new IOException("HTTP " + http);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (bytes.size() + n > 4 * 1024 * 1024) throw new IOException("respuesta de más de 4 MB");
                    bytes.write(buffer, 0, n);
                }
            }
            return new JSONObject(bytes.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    // ── the answer ──

    /** Keeps what a reply says; only an active or trial licence with its catalogue opens the app. */
    public static void apply(ApiResponse reply) {
        lastResponse = reply;
        currentMode = TurnPhase.CONTESTO;
        answeredAt = SystemClock.elapsedRealtime();
        if (reply.now != null && clock != null) {
            clock.sync(reply.now * 1000L);
        } else if (reply.now != null) {
            synchronized (ServerSync.class) {
                serverTime = reply.now * 1000L;
                serverTimeAt = SystemClock.elapsedRealtime();
            }
        }
        configuracion = reply.query;
        String replyCode = reply.readString("codigo");
        if (replyCode != null) code = replyCode;
        String replyLabel = reply.readString("alias");
        if (replyLabel != null) label = replyLabel;
        String renewed = reply.readString("renovada");
        if (renewed != null) renewal.setValue(renewed);

        JSONObject licence = reply.json.optJSONObject("licencia");
        String estado = licence != null && !licence.isNull("estado") ? licence.optString("estado", null) : null;
        boolean open = "activa".equals(estado) || "prueba".equals(estado);
        Config active = null;
        if (open && reply.hash != null) {
            if (reply.config != null) {
                active = new Config(reply.hash, reply.config);
                saveConfig(active);
            } else if (AppPreferences.savedConfig != null && reply.hash.equals(AppPreferences.savedConfig.hash)) {
                active = AppPreferences.savedConfig;
            }
        }
        if (active != null) {
            AppPreferences.savedConfig = active;
            AppPreferences.state.setValue(new ConfigReady(active));
            status.setValue(new ActivaConfigHolder(active));
        } else {
            if (!(status.getValue() == IdleStatus.ESPERA)) waitingSince = SystemClock.elapsedRealtime();
            status.setValue(IdleStatus.ESPERA);
        }
        RenewalInfo renewalInfo = reply.renewal != null ? reply.renewal : NoRenewal.INSTANCE;
        LicenseIdentity identity = code != null ? new LicenseIdentity(code, label) : null;
        boolean badDate = clock != null && clock.wasChanged();
        license.setValue(new SituationState(estado == null ? ScreenType.ESPERA : ScreenType.LICENCIA,
                identity != null ? identity : new LicenseIdentity(null, null), false, null, estado,
                reply.plan, reply.licenseUntil, reply.trialUntil, renewalInfo, badDate, System.currentTimeMillis()));
        LicenseManager.state.setValue(new LicenseState(estado, reply.plan, reply.licenseUntil, reply.trialUntil,
                renewalInfo, identity, false, badDate, System.currentTimeMillis()));
        // The reply's "app" block tells which version is current; the update manager takes it
        // once App has set it up.
        if (UpdateManager.prefs != null && answeredBase != null) {
            UpdateManager.handleUpdateInfo(answeredBase, reply.app);
        }
    }

    /** No server answered: an open licence stays as it was, otherwise the app waits. */
    private static void failed() {
        currentMode = TurnPhase.REINTENTO;
        if (!(status.getValue() instanceof ActivaConfigHolder)) {
            if (status.getValue() != IdleStatus.ESPERA) waitingSince = SystemClock.elapsedRealtime();
            status.setValue(IdleStatus.ESPERA);
        }
        LicenseState last = (LicenseState) LicenseManager.state.getValue();
        if (last != null) {
            LicenseManager.state.setValue(new LicenseState(last.status, last.plan, last.expires, last.trialEnd,
                    last.renewal, last.identity, true, last.clockWrong, last.lastSync));
        }
        // The activation screen reads license: it says no server answered (lic_sin_internet) until one does (apply);
        // with no answer yet, that is the waiting screen.
        SituationState shown = (SituationState) license.getValue();
        if (shown != null) {
            license.setValue(new SituationState(shown.screen, shown.network, true, shown.cashNotice, shown.state, shown.plan,
                    shown.until, shown.trialUntil, shown.renewal, shown.badDate, shown.updatedAt));
        } else {
            license.setValue(new SituationState(ScreenType.ESPERA, new LicenseIdentity(code, label), true, null, null, null,
                    null, null, NoRenewal.INSTANCE, false, null));
        }
    }

    private static void saveConfig(Config config) {
        StoreHolder saved = AppPreferences.saved;
        if (saved == null || !(saved.file instanceof java.io.File)) return;
        try {
            java.io.File file = (java.io.File) saved.file;
            android.util.AtomicFile atomic = new android.util.AtomicFile(file);
            java.io.FileOutputStream out = atomic.startWrite();
            try {
                out.write(config.toJson().toString().getBytes(StandardCharsets.UTF_8));
                atomic.finishWrite(out);
            } catch (Exception e) {
                atomic.failWrite(out);
                throw e;
            }
        } catch (Exception e) {
            Log.w("Servidor", "no se pudo guardar la configuración (" + e.getClass().getSimpleName() + ")");
        }
    }

    // ── what screens read ──

    public static void setStatus(Object value) {
        status.setValue(value);
    }

    /** Hands a catalogue on to the app's state. */
    public static void applyList(Catalog catalog) {
        AppState.INSTANCE.applyCatalog(catalog);
    }

    /** Whether an answer is recent enough to keep the app open without asking first. */
    public static boolean isLockActive() {
        long at = answeredAt;
        return at != 0L && SystemClock.elapsedRealtime() - at < configuracion.usage * 1000L;
    }

    public static void marcarVisible(boolean porVencer) {
        if (porVencer) visiblesPorVencer++;
    }

    /** The server's time in seconds, as the activation screen hands it to ResultUtils.updateStatus. */
    public static long tiempoServidor() {
        return nowSeconds();
    }

    public static long nowSeconds() {
        return SecureStore.INSTANCE.serverNowMillis() / 1000L;
    }

    public static String getCurrentCode() {
        return code;
    }

    public static String getCurrentLabel() {
        return label;
    }

    /** The MAC address the service knows this device by, when it sells by MAC. */
    public static String deviceMac() {
        SituationState state = (SituationState) license.getValue();
        return state != null && state.network instanceof MacIdentity ? ((MacIdentity) state.network).mac : null;
    }

    /** One round of the clock watch: a device date that moved asks the server again. */
    public final Object clockWatch(ResumeContinuation continuation) {
        Clock3 watched = clock;
        if (watched != null && watched.wasChanged()) {
            watched.save(true);
            requestRefresh();
        }
        return kotlin.Unit.INSTANCE;
    }

    /** One round of the polling loop. */
    public final Object pollLoop(DelayContinuation continuation) {
        check();
        return kotlin.Unit.INSTANCE;
    }

    // ── guide files ──

    /** A stream that remembers whether its data ended before its format said it should. */
    public static final class XmlSource extends FilterInputStream {
        public boolean endedEarly;
        public boolean truncated;

        public XmlSource(InputStream in) {
            super(in);
        }

        private int cut(IOException e) throws IOException {
            if (e instanceof java.io.EOFException) {
                endedEarly = true;
                truncated = true;
                return -1;
            }
            throw e;
        }

        @Override
        public int read() throws IOException {
            try {
                return super.read();
            } catch (IOException e) {
                return cut(e);
            }
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            try {
                return super.read(b, off, len);
            } catch (IOException e) {
                return cut(e);
            }
        }
    }

    /**
     * Opens a downloaded guide for reading, unpacking gzip or the first file of a zip: the reader,
     * the outer stream and the unpacked streams, each of which tells whether its data was cut.
     */
    public static kotlin.Triple<Reader, XmlSource, List<XmlSource>> openXml(InputStream stream) throws IOException {
        BufferedInputStream buffered = new BufferedInputStream(stream, 65536);
        XmlSource outer = new XmlSource(buffered);
        buffered.mark(4);
        int b0 = buffered.read();
        int b1 = buffered.read();
        buffered.reset();
        List<XmlSource> inner = new ArrayList<>();
        InputStream data = outer;
        if (b0 == 0x1f && b1 == 0x8b) {
            XmlSource unpacked = new XmlSource(new GZIPInputStream(outer, 65536));
            inner.add(unpacked);
            data = unpacked;
        } else if (b0 == 'P' && b1 == 'K') {
            ZipInputStream zip = new ZipInputStream(outer);
            if (zip.getNextEntry() != null) {
                XmlSource unpacked = new XmlSource(zip);
                inner.add(unpacked);
                data = unpacked;
            }
        }
        Reader reader = new InputStreamReader(data, StandardCharsets.UTF_8);
        return new kotlin.Triple<>(reader, outer, inner);
    }
}
