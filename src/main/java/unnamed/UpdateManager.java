/*
 * Checks a server's update description, downloads and verifies the matching APK, and then installs
 * it, either silently through a PackageInstaller session or by handing a content URI to the system
 * installer. handleUpdateInfo decides between up to date, already downloaded, still in backoff,
 * invalid values and a new download. It moves updateState with compare-and-set steps from BUSCANDO
 * to BAJANDO, AL_DIA or NO_SE_PUDO, and puts a verified download in pendingUpdate.
 * tryInstallSilently and promptUserInstall read pendingUpdate, re-verify the file, and record in
 * prefs which path was taken. reportUpdatedVersion later reads those prefs after the new version
 * starts.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.nucleo.red.Actualizacion;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class UpdateManager {
    private static final int JOB_ESPERA = 23066;
    /**
     * Upper bound of 100 MiB on the server-declared size; a larger or non-positive size aborts the
     * download.
     */
    private static final int MAX_BAJADO = 100 * 1024 * 1024;
    /**
     * Buffer size of 65536 bytes, used both for copying into an install session and for hashing.
     */
    private static final int BITS_RESISTENCIA = 1 << 16;
    /**
     * Base wait of the download backoff, 30 minutes in milliseconds, doubled for each failure past
     * the fifth.
     */
    private static final long MINUTOS_ESPERA30 = 30L * 60 * 1000;
    /**
     * Cap of 6 hours on the backoff wait, also used directly once failures exceed eight.
     */
    private static final long ESPERA_MAXIMA = 6L * 60 * 60 * 1000;
    /**
     * Exactly 64 lowercase hex characters; the server's sha256 must match it before any download
     * starts.
     */
    private static final String SHA_VALIDO = "[0-9a-f]{64}";

    public static ChannelLoader searchJob;
    public static ChannelLoader resultJob;
    public static Context appContext;
    /** The update check App starts at launch. */
    public static ChannelLoader checkJob;
    public static SharedPreferences prefs;
    /**
     * Handle of the running APK download; handleUpdateInfo checks isActive on it so that it never
     * starts a second download at the same time.
     */
    public static volatile ChannelLoader downloadJob;
    public static volatile ChannelLoader spareJob;
    public static volatile boolean backgroundRunning;
    public static volatile long lastAttemptMillis;
    /** The clock lastAttemptMillis is read on (milliseconds since boot). */
    public static final Task now = new AccionAviso((byte) 21);
    public static volatile boolean backgroundPaused;
    /** What ActivityTracker keeps of the app in front: shown, since when (boot clock), stopped soon after an action, the last action. */
    public static volatile boolean appVisible;
    public static volatile long visibleSince;
    public static volatile boolean pendingAfterStop;
    public static volatile long lastActionTime = -4611686018427387904L;
    /**
     * Elapsed-realtime deadline; until it passes, isSessionPending reports true, which blocks
     * silent installs and retries.
     */
    public static volatile long quietUntil;
    public static volatile long retryDelay;
    /**
     * Holds the verified AvisoInfo waiting to be installed, or null; the View field below refers
     * to the same cell object.
     */
    public static final MutableStateHolder pendingUpdate = ChannelHelper.createState(null);
    public static final MutableStateHolder pendingUpdateView = pendingUpdate;
    public static final MutableStateHolder installRequested = ChannelHelper.createState(Boolean.FALSE);
    public static final MutableStateHolder installRequestedView = installRequested;
    // qué está pasando con la actualización automática
    public static final MutableStateHolder updateState = ChannelHelper.createState(DownloadStatus.NADA);
    public static final MutableStateHolder updateStateView = updateState;
    public static volatile short timeoutMillis = 8000;
    /** How long a final outcome (up to date, could not) stays shown before the status is NADA again. */
    public static final long resetDelayMs = 5000L;
    public static final AppScope scope = ScopeFactory.create(new ParentJob().plus(DispatcherPool.defaultDispatcher));
    /**
     * Failure counter per version code; every read and write synchronizes on this object so that
     * code, count and time change together.
     */
    public static final BackoffState backoffState = new BackoffState((byte) 1);
    public static volatile long lastCheckMillis = -4611686018427387904L;
    public static final AtomicBoolean installing = new AtomicBoolean(false);
    /**
     * Id of the last committed install session, or -1 when none is known; isSessionPending resets
     * it when the installer no longer knows the session.
     */
    public static volatile int sessionId = -1;
    public static final AccionAviso delayProvider = new AccionAviso((byte) 3);
    // claves que guardan por qué camino llegó cada versión
    public static final List installPrefKeys = ListHelper.listOf(new String[]{"sola_codigo", "sola_momento", "sola_t",
            "boton_codigo", "boton_porque", "boton_t", "bajada_codigo", "bajada_t"});
    /**
     * Indirect reference to esDeEstaApp that isValidDownload invokes with the file and the
     * expected code; it is volatile, so a replacement is seen by all threads.
     */
    public static volatile TaskDispatchFunction appFileCheck = new TaskDispatchFunction(2, new UpdateManager(),
            UpdateManager.class, "esDeEstaApp", "esDeEstaApp(Ljava/io/File;I)Z", 0, (byte) 0);

    public static void saveButtonState(final int code) {
        // Opens a 10-minute quiet window that makes isSessionPending true, so no silent install
        // competes with the installer screen just opened.
        quietUntil = SystemClock.elapsedRealtime() + 10L * 60 * 1000;

        final Object status = ServerSync.statusFlow.getValue();
        final ActivaConfigHolder config = status instanceof ActivaConfigHolder ? (ActivaConfigHolder) status : null;

        final boolean activada = config != null && config.config.autoInstall;
        final boolean android = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        final boolean permiso = hasInstallPermission();

        var failureTime = prefs.getLong("sola_fallo_t", 0);

        final long ahora = System.currentTimeMillis();
        // A recorded failure counts only if it is in the past and less than 24 hours old; a
        // timestamp in the future, such as after a clock change, is ignored.
        final boolean fallo = failureTime > 0 && ahora >= failureTime && ahora - failureTime < 24L * 60 * 60 * 1000;

        String reason;

        if (!activada) {
            reason = "apagada";
        } else if (!android) {
            reason = "android";
        } else if (!permiso) {
            reason = "permiso";
        } else if (!fallo) {
            reason = null;
        } else {
            reason = "fallo";
        }

        // The checks run in the same order as getBlockReason; when none blocks, the button path is
        // stored as "esperando".
        if (reason == null) {
            reason = "esperando";
        }

        // These three keys are later read by reportUpdatedVersion to credit an update to the
        // button path and to compute how long it took.
        prefs.edit()
                .putInt("boton_codigo", code)
                .putString("boton_porque", reason)
                .putLong("boton_t", System.currentTimeMillis())
                .apply();
    }

    public static void reportUpdateEvent(String reason) {
        // Any failure while recording is swallowed, so update handling continues even if
        // diagnostics throw.
        try {
            DiagnosticPrefs.recordDiagnostic(new DiagnosedFailure(
                    EventType.ACTUALIZACION,
                    System.currentTimeMillis(),
                    EventSource.APP,
                    null, null, reason,
                    null, null, null, null, null, null,
                    8152
            ));
        } catch (Throwable t) {
            // las estadísticas nunca deben afectar la app
        }
    }

    public static void restartSearch() {
        // Clearing the backoff means the next handleUpdateInfo call is allowed to download any
        // code at once.
        synchronized (backoffState) {
            backoffState.lastCode = 0;
            backoffState.failures = 0;
        }

        // A pending result job is cancelled so that an AL_DIA or NO_SE_PUDO follow-up from the
        // previous round does not act after the new search starts.
        if (resultJob != null) resultJob.cancel(null);

        updateState.update(null, DownloadStatus.BUSCANDO);
        ServerSync.requestRefresh();
        // Only one search job is kept: the previous one is cancelled before the new one is
        // launched on the IO dispatcher.
        if (searchJob != null) searchJob.cancel(null);

        // ahora vuelve a mirar el servidor
        searchJob = Coroutines.launchIo(scope, null, new BackgroundTask2(2, null, (byte) 0), 3);
    }

    public static File getUpdateDir() {
        // Downloads live under the cache directory as version-<code>.apk; a mkdirs failure is
        // ignored and shows up later as a missing file.
        File directory = new File(appContext.getCacheDir(), "actualizacion");
        directory.mkdirs();
        return directory;
    }

    public static boolean wasUpdatedSinceInstall() {
        try {
            final PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            // A fresh install has both times equal, so this is true only after at least one
            // package update; any lookup failure counts as not updated.
            return info.lastUpdateTime > info.firstInstallTime;
        } catch (Exception e) {
            return false;
        }
    }

    // el apk bajado tiene que ser de esta misma app y de la versión esperada
    /** The same check under the name appFileCheck's function calls (TaskDispatchFunction kind 0). */
    public static boolean checkFile(File apk, int expectedCode) {
        return esDeEstaApp(apk, expectedCode);
    }

    public static boolean esDeEstaApp(File apk, int expectedCode) {
        // getPackageArchiveInfo gives null for a file that is not a readable APK, which fails the
        // check.
        final PackageInfo info = appContext.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        return info != null && Objects.equals(info.packageName, appContext.getPackageName()) && info.versionCode == expectedCode;
    }

    public static void handleUpdateInfo(String base, JSONObject info) {
        // A missing info object gives code 0, so it follows the up-to-date path below; any code up
        // to 5 clears pendingUpdate.
        int code = info != null ? info.optInt("codigo") : 0;
        if (code <= 5) {
            pendingUpdate.setValue(null);
            installRequested.update(null, Boolean.TRUE);
            transitionState(DownloadStatus.BUSCANDO, DownloadStatus.AL_DIA);
            return;
        }

        // esta versión ya no vale, hay que usar una más nueva sí o sí
        boolean forzada = 5 < info.optInt("minima");
        // Both flags are compared with the stored ones so that a changed urgency is republished
        // without downloading again.
        boolean importante = Objects.equals(info.optString("nivel"), "importante");

        AvisoInfo actual = (AvisoInfo) pendingUpdate.getValue();
        // The same code is already pending: if the file still has the server size, only the flags
        // are refreshed; otherwise the entry is dropped and the download runs again.
        if (actual != null && actual.code == code) {
            // esta versión ya está bajada
            if (isCompleteFile(actual.file, info.optLong("tamano"))) {
                if (actual.forced != forzada || actual.important != importante) {
                    pendingUpdate.update(null, new AvisoInfo(code, actual.versionName, forzada, actual.file, actual.meta, actual.sha256, importante));
                }
                installRequested.update(null, Boolean.TRUE);
                updateState.compareAndSet(DownloadStatus.BUSCANDO, DownloadStatus.NADA);
                return;
            } else {
                pendingUpdate.setValue(null);
            }
        }

        // An active download ends the call here, so a repeated server answer only moves the state
        // from BUSCANDO to BAJANDO.
        if (downloadJob != null && downloadJob.isActive()) {
            // ya hay una bajada en curso
            updateState.compareAndSet(DownloadStatus.BUSCANDO, DownloadStatus.BAJANDO);
            return;
        }

        var backoff = backoffState;
        var now = System.currentTimeMillis();
        boolean allowed = true;
        // The backoff applies only to the same code that failed last; a new code always passes. A
        // negative elapsed time, from a clock set back, also passes.
        synchronized (backoff) {
            if (code == backoff.lastCode) {
                long elapsed = now - backoff.lastFailMillis;
                if (elapsed >= 0) {
                    int fails = backoff.failures;
                    long required;
                    // Up to four failures need no wait; from five to eight the wait is 30 min
                    // shifted by failures-5, for example 7 failures give 30<<2 = 120 minutes, so a
                    // retry after 90 minutes is refused; past eight the wait is 6 hours.
                    if (fails - 4 <= 0) {
                        required = 0L;
                    } else if (fails - 4 <= 4) {
                        required = Math.min(MINUTOS_ESPERA30 << (fails - 5), ESPERA_MAXIMA);
                    } else {
                        required = ESPERA_MAXIMA;
                    }

                    if (elapsed < required) allowed = false;
                }
            }
        }

        if (!allowed) {
            // todavía no toca reintentar esa versión
            installRequested.update(null, Boolean.TRUE);
            transitionState(DownloadStatus.BUSCANDO, DownloadStatus.NO_SE_PUDO);
            return;
        }

        final String shaEsperado = info.optString("sha256");
        String ruta = info.optString("ruta");
        long tamano = info.optLong("tamano");
        String nombre = info.optString("nombre");

        // optString returns an empty string for a missing key, which fails this pattern and ends
        // in NO_SE_PUDO.
        final Pattern shaPattern = Pattern.compile(SHA_VALIDO);
        boolean shaValido = shaPattern.matcher(shaEsperado).matches();

        // The download URL is the base plus this path, so it must start with "/app/", and the
        // declared size must lie between 1 byte and MAX_BAJADO.
        if (!shaValido
                || !ruta.startsWith("/app/")
                || tamano <= 0
                || tamano > MAX_BAJADO) {
            // valores raros, se rinde
            installRequested.update(null, Boolean.TRUE);
            transitionState(DownloadStatus.BUSCANDO, DownloadStatus.NO_SE_PUDO);
            return;
        }

        Object actualSize;

        try {
            // A failing size lookup becomes -1, which never equals a valid positive size.
            actualSize = new File(getUpdateDir(), "version-" + code + ".apk").length();
        } catch (Throwable t) {
            actualSize = new FailureResult(t);
        }

        Long sizeOfFile;

        if (actualSize instanceof FailureResult) {
            sizeOfFile = -1L;
        } else {
            sizeOfFile = (Long) actualSize;
        }

        // The boxed Long is unboxed for the comparison; a local file of a different size, or none
        // at all, sets installRequested to TRUE before the download.
        if (sizeOfFile != tamano) {
            installRequested.update(null, Boolean.TRUE);
        }

        String url = base.concat(ruta);
        // The state moves to BAJANDO only if it is still BUSCANDO; a state another path has
        // already changed is left alone.
        if (updateState.getValue() == DownloadStatus.BUSCANDO) updateState.update(null, DownloadStatus.BAJANDO);
        downloadJob = Coroutines.launchIo(scope, null, new ApkDownloadCoroutine(url, code, shaEsperado, tamano, nombre, forzada, importante, null), 3);
    }

    public static boolean isValidDownload(AvisoInfo update) {
        try {
            // Both the hash and the package name and code must match; a missing file or any other
            // exception makes the download invalid.
            return sha256Of(update.file).equals(update.sha256)
                    && (Boolean) appFileCheck.invoke(update.file, update.code);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean runFirstRunMigration() {
        // Returns false when it has already run for code 5. Otherwise it stores 5 and returns true
        // if the stored value was lower, for example 3 gives true and 7 gives false. With no
        // stored value (0), it returns whether the package was ever updated.
        var lastCode = prefs.getInt("version_corrida", 0);

        if (lastCode == 5) return false; // ya corrió en esta versión

        prefs.edit().putInt("version_corrida", 5).apply();
        boolean updatedSinceInstall = wasUpdatedSinceInstall();
        return lastCode <= 0 ? updatedSinceInstall : 5 > lastCode;
    }

    public static void onSilentInstallFailed(int code, UpdateTrigger trigger, String resultCode, String detail) {
        Log.w("Actualizacion", "no se pudo instalar sola la versión " + code + ": " + resultCode);
        // The failed session is forgotten, so isSessionPending no longer waits for it.
        sessionId = -1;
        long now = System.currentTimeMillis();
        // This timestamp makes getBlockReason return "fallo" for 24 hours, which stops further
        // silent attempts.
        prefs.edit().putLong("sola_fallo_t", now).apply();
        String shortDetail = null;
        if (detail != null) {
            // Detail is trimmed and cut to 120 characters; blank detail is sent as null.
            String trimmed = StringHelper.trim(detail).toString();
            if (trimmed.length() > 0) {
                shortDetail = StringHelper.take(120, trimmed);
            }
        }
        InstallFailure failure = new InstallFailure(now, code, trigger.moment, resultCode, shortDetail);
        if (StatsManager.enabled) {
            StatsManager.executor().execute(new StatsTask(failure, null, (byte) 19));
        }
        // Only a storage result is reported as "espacio"; every other result code is reported as
        // "android".
        reportUpdateEvent(resultCode.equals("almacenamiento") ? "espacio" : "android");
    }

    public static boolean isSessionPending() {
        // Checks run from cheapest to costliest: the quiet window, then an install in progress,
        // then a query to the installer.
        if (SystemClock.elapsedRealtime() < quietUntil) return true;
        if (installing.get()) return true;
        if (sessionId < 0) return false;
        boolean alive = false;
        try {
            if (appContext.getPackageManager().getPackageInstaller().getSessionInfo(sessionId) != null) {
                alive = true;
            }
        } catch (Exception ignored) {
        }

        // A session that has vanished, or a lookup that threw, clears the id, so later calls
        // return false at once.
        if (!alive) sessionId = -1;
        return alive;
    }

    public static String getBlockReason() {
        final Object status = ServerSync.statusFlow.getValue();
        final ActivaConfigHolder config = status instanceof ActivaConfigHolder ? (ActivaConfigHolder) status : null;

        // Returns the first reason that blocks a silent install, in a fixed order; null means
        // every condition holds.
        boolean activada = config != null && config.config.autoInstall;
        boolean android = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        boolean permiso = hasInstallPermission();

        var failureTime = prefs.getLong("sola_fallo_t", 0);
        long now = System.currentTimeMillis();
        boolean fallo = failureTime > 0 && now >= failureTime && now - failureTime < 24L * 60 * 60 * 1000;

        String reason = null;

        if (!activada) {
            reason = "apagada";
        } else if (!android) {
            reason = "android";
        } else if (!permiso) {
            reason = "permiso";
        } else if (fallo) {
            reason = "fallo";
        }

        return reason;
    }

    public static void reportUpdatedVersion(int lastCode) {
        // The marker holds the code already reported, so the report is sent at most once per
        // running code.
        int reportedCode = prefs.getInt("actualizada_informada", 0);

        // se informa una sola vez por versión
        if (reportedCode == 5) return;

        boolean comoNueva = wasUpdatedSinceInstall();

        if (reportedCode != 5) {
            // Reports only when the previous code was between 1 and 4, or unknown (0) while the
            // package shows an update; otherwise the marker is just written below.
            if ((1 <= lastCode && lastCode < 5) || lastCode == 0 && comoNueva) {
                ValuePair instaladorCreador = null;
                // InstallSourceInfo exists only from Android R; before that, and when the lookup
                // fails, the origin pair stays null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        final InstallSourceInfo origen = appContext.getPackageManager().getInstallSourceInfo(appContext.getPackageName());
                        instaladorCreador = new ValuePair(origen.getInstallingPackageName(), origen.getInitiatingPackageName());
                    } catch (Exception ignored) {
                        // ni el sistema lo sabe, se queda sin origen
                    }
                }

                final boolean desdeSola = prefs.getInt("sola_codigo", 0) == 5;
                final boolean desdeBoton = prefs.getInt("boton_codigo", 0) == 5;

                OriginInfo origen;
                // Before R the origin comes only from the prefs written by the silent and button
                // paths.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    origen = desdeSola
                            ? new OriginInfo("sola")
                            : desdeBoton
                            ? new OriginInfo("boton")
                            : new OriginInfo("afuera");
                } else {
                    String paquete = appContext.getPackageName();
                    String instalador = instaladorCreador != null ? (String) instaladorCreador.first : null;
                    String creador = instaladorCreador != null ? (String) instaladorCreador.second : null;

                    // From R, being the installing package means the silent session did it; being
                    // the initiator, or a button record for 5, means the button path. Anything
                    // else is "afuera", with the other package name cut to 100 characters.
                    if (Objects.equals(instalador, paquete)) {
                        origen = new OriginInfo("sola");
                    } else if (Objects.equals(creador, paquete) || desdeBoton) {
                        origen = new OriginInfo("boton");
                    } else {
                        String quien = creador != null ? creador : instalador;
                        String quienCorto = null;
                        if (quien != null) {
                            String recortado = StringHelper.trim(quien).toString();
                            if (recortado.length() > 0) {
                                quienCorto = StringHelper.take(100, recortado);
                            }
                        }
                        origen = new OriginInfo("afuera", quienCorto);
                    }
                }

                // The download timestamp counts only if it was recorded for code 5.
                final long bajada = prefs.getInt("bajada_codigo", 0) == 5
                        ? prefs.getLong("bajada_t", 0) : 0;
                final long ahora = System.currentTimeMillis();

                // los detalles de cada forma de instalar solo se mandan para el caso que fue
                String sola_momento = Objects.equals(origen.how, "sola") && desdeSola ? prefs.getString("sola_momento", null) : null;
                String boton_porque = Objects.equals(origen.how, "boton") && desdeBoton ? prefs.getString("boton_porque", null) : null;
                // Seconds from download to install attempt, set only when both times exist and are
                // in order, for example 1 000 000 ms and 1 045 000 ms give 45.
                Long tardo_camino = null;
                if (Objects.equals(origen.how, "sola") && desdeSola) {
                    long aviso = prefs.getLong("sola_t", 0);
                    if (bajada > 0 && aviso >= bajada) tardo_camino = (aviso - bajada) / 1000;
                } else if (Objects.equals(origen.how, "boton") && desdeBoton) {
                    long aviso = prefs.getLong("boton_t", 0);
                    if (bajada > 0 && aviso >= bajada) tardo_camino = (aviso - bajada) / 1000;
                }

                final UpdatedEvent aviso = new UpdatedEvent(ahora, lastCode, origen.how, sola_momento, origen.origin, boton_porque, tardo_camino);
                Log.i("Actualizacion", "actualizada de " + lastCode + " a 5: " + origen.how);
                // When this path is taken the marker is not written here; alTerminar is run
                // directly when stats are off, or handed to StatsTask to run after sending.
                final AccionAviso alTerminar = new AccionAviso((byte) 4);
                if (!StatsManager.enabled) {
                    alTerminar.run();
                    return;
                }
                StatsManager.executor().execute(new StatsTask(aviso, alTerminar, (byte) 19));
                return;
            }
        }

        // marcar como vista esta para que nunca se vuelva a mirar
        prefs.edit().putInt("actualizada_informada", 5).apply();
    }

    // true si lo manejó y no hay que mostrar el botón
    public static boolean promptUserInstall(Activity activity) {
        final AvisoInfo pending = (AvisoInfo) pendingUpdate.getValue();
        // Returns false when nothing is pending, so the caller can show the button.
        if (pending == null) return false;

        // A file that is missing, empty or fails verification is deleted if present, and the
        // search starts again; true is returned so no button is shown.
        if (!isCompleteFile(pending.file, 0) || !isValidDownload(pending)) {
            if (isCompleteFile(pending.file, 0)) pending.file.delete();
            pendingUpdate.setValue(null);
            restartSearch();
            return true;
        }

        // la uri del apk dentro del FileProvider propio: the provider picks the root whose path is
        // longest among those that contain the file's canonical path.
        Uri contentUri;
        try {
            contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".archivos", pending.file);
        } catch (IllegalArgumentException e) {
            Logger2.error(String.valueOf(e.getMessage()));
            return false;
        }

        // The install intent is tried first; the view intent carries the same URI and type for
        // handlers that only accept ACTION_VIEW.
        final Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE)
                .setDataAndType(contentUri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, false);

        final Intent viewIntent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(contentUri, installIntent.getType())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // se da permiso de lectura a cada app que pueda abrir el apk
        for (Intent intent : (List<Intent>) ListHelper.listOf(new Intent[]{installIntent, viewIntent})) {
            // Read access is granted explicitly to every resolving package, in addition to the
            // intent flag; resolution errors are ignored.
            try {
                List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo resolveInfo : resolveInfos) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    activity.grantUriPermission(activityInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } catch (Exception ignored) {
            }
        }

        // primero el instalador directo, y si no lo hay el abridor general que reconozca el apk
        for (Intent intent : (List<Intent>) ListHelper.listOf(new Intent[]{installIntent, viewIntent})) {
            // The first intent that starts wins, and the button path is recorded for that code; if
            // both throw, false is returned.
            try {
                activity.startActivity(intent);
                saveButtonState(pending.code);
                return true;
            } catch (Exception ignored) {
            }
        }

        return false;
    }

    public static void installSilently(AvisoInfo update, UpdateTrigger trigger) throws Exception {
        var installer = appContext.getPackageManager().getPackageInstaller();
        // A full install session for this package with no user action required; this setting
        // exists only from Android S, which tryInstallSilently checks first.
        var params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(appContext.getPackageName());
        params.setSize(update.file.length());
        params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
        int sessionId = installer.createSession(params);
        boolean committed = false;
        try {
            try (var session = installer.openSession(sessionId)) {
                // The APK is streamed into the session in 64 KiB chunks, and fsync makes sure the
                // bytes are written before commit.
                try (var out = session.openWrite("version-" + update.code + ".apk", 0, update.file.length());
                     var in = new FileInputStream(update.file)) {
                    ResultUtils.copy(in, out, BITS_RESISTENCIA);
                    session.fsync(out);
                }

                // The background condition is checked again here because it may have changed
                // during the copy; when it blocks, the session is abandoned below instead of
                // committed.
                if (trigger != UpdateTrigger.FONDO || (!backgroundRunning && !backgroundPaused)) {
                    final int resultSessionId = sessionId;
                    var statusIntent = new Intent(appContext, Actualizacion.ResultadoInstalacion.class)
                            .putExtra("codigo", update.code)
                            .putExtra("momento", trigger.moment);

                    int flags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

                    // The session id is the request code, so each session gets its own
                    // PendingIntent; it is mutable so the installer can add its status extras to
                    // the result broadcast.
                    var result = PendingIntent.getBroadcast(appContext, resultSessionId, statusIntent, flags);

                    // commit writes synchronously, so the silent-path record is on disk before
                    // session.commit.
                    prefs.edit()
                            .putInt("sola_codigo", update.code)
                            .putString("sola_momento", trigger.moment)
                            .putLong("sola_t", System.currentTimeMillis())
                            .commit();

                    Log.i("Actualizacion", "se instala sola la " + update.versionName + " (" + trigger.moment + ")");
                    // The local sessionId shadows the field, hence the class-qualified assignment.
                    UpdateManager.sessionId = sessionId;
                    session.commit(result.getIntentSender());
                    committed = true;
                }
            }
        } catch (Exception e) {
            // On any failure the session is forgotten and abandoned, and the exception is rethrown
            // for tryInstallSilently to report.
            UpdateManager.sessionId = -1;
            try {
                installer.abandonSession(sessionId);
            } catch (Exception ignored) {
            }
            throw e;
        }
        if (!committed) {
            try {
                installer.abandonSession(sessionId);
            } catch (Exception ignored) {
            }
        }
    }

    public static void tryInstallSilently(AvisoInfo update, UpdateTrigger trigger) {
        // Silent installs need Android S; a pending or recent session also ends the attempt
        // without any record.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || isSessionPending()) return;
        // The flag allows only one attempt at a time; the finally block clears it on every return
        // path.
        if (!installing.compareAndSet(false, true)) return;
        try {
            // Identity comparison: if pendingUpdate was replaced meanwhile, this older update is
            // not installed.
            if (pendingUpdate.getValue() != update) return;
            if (getBlockReason() != null) return;
            if (!isCompleteFile(update.file, 0) || !isValidDownload(update)) {
                update.file.delete();
                // Clears pendingUpdate only if it still holds this update, so a newer one set in
                // between survives.
                pendingUpdate.compareAndSet(update, null);
                return;
            }
            // desde el fondo no se instala mientras el trabajo del fondo está en marcha o en pausa
            if (trigger == UpdateTrigger.FONDO && (backgroundRunning || backgroundPaused)) return;
            installSilently(update, trigger);
        } catch (Exception e) {
            // Any failure, including one from installSilently, is stored as "excepcion" with the
            // exception's simple class name.
            onSilentInstallFailed(update.code, trigger, "excepcion", e.getClass().getSimpleName());
        } finally {
            installing.set(false);
        }
    }

    public static String sha256Of(File f) throws Exception {
        var digest = MessageDigest.getInstance("SHA-256");
        try (var in = new FileInputStream(f)) {
            // read returns -1 at end of file, which ends the loop; each chunk of up to 65536 bytes
            // is fed to the digest.
            var buf = new byte[BITS_RESISTENCIA];
            int n;
            while ((n = in.read(buf)) >= 0) digest.update(buf, 0, n);
        }

        // The hex text is compared with the server value in isValidDownload.
        return ArrayUtils2.toHex(digest.digest(), new CacheEntry2((byte) 0));
    }

    // el archivo existe, no está vacío y, si se conoce el tamaño esperado, lo tiene
    public static boolean isCompleteFile(File f, long tamanoServidor) {
        // For example, tamanoServidor 0 accepts any non-empty file, while 1000 accepts only a file
        // of exactly 1000 bytes.
        return f.isFile()
                && f.length() > 0
                && (tamanoServidor <= 0 || f.length() == tamanoServidor);
    }

    public static boolean hasInstallPermission() {
        boolean puede = false;
        // Before Android O, and when the check throws, this returns false, which makes
        // getBlockReason return "permiso".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                puede = appContext.getPackageManager().canRequestPackageInstalls();
            } catch (Exception ignored) {
            }
        }
        return puede;
    }

    public static void abandonStaleSessions() {
        var installer = appContext.getPackageManager().getPackageInstaller();
        // Every uncommitted session of this app is abandoned; committed ones are left to finish.
        for (var session : installer.getMySessions()) {
            if (!session.isCommitted()) {
                final int id = session.getSessionId();
                try {
                    installer.abandonSession(id);
                } catch (Exception ignored) {
                }
            }
        }
    }

    // true si hay una versión pendiente y todavía falta el permiso para instalar
    public static boolean canInstallPackages(Activity activity) {
        // False when nothing is pending, below Android O, or when the check throws.
        if (pendingUpdate.getValue() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                if (!activity.getPackageManager().canRequestPackageInstalls()) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static void transitionState(DownloadStatus from, DownloadStatus to) {
        // The target state is set only if the current state equals from; a call that loses the
        // race does nothing.
        if (!updateState.compareAndSet(from, to)) return;
        // Only the two final outcomes start a follow-up job, which replaces any earlier one.
        if (to == DownloadStatus.AL_DIA || to == DownloadStatus.NO_SE_PUDO) {
            if (resultJob != null) resultJob.cancel(null);
            resultJob = Coroutines.launchIo(scope, null, new UpdateResultReset(to), 3);
        }
    }

    public static void scheduleRetry() {
        // A retry is scheduled only for a pending update when nothing else is running and no block
        // reason applies.
        if (pendingUpdate.getValue() == null
                || backgroundRunning
                || backgroundPaused
                || isSessionPending()
                || getBlockReason() != null) return;
        // The delay from delayProvider is stored in retryDelay, and the wake-up job then runs
        // after 20 seconds.
        retryDelay = ((Number) delayProvider.run()).longValue();
        scheduleWait(20000);
    }

    /** When the app leaves the front: the background job tries the pending update later. */
    public static void scheduleBackgroundJob() {
        scheduleRetry();
    }

    public static void scheduleWait(long millis) {
        var component = new ComponentName(appContext, Actualizacion.EsperaFondo.class);
        // Every wait uses the same job id, so scheduling again replaces the earlier pending wait
        // instead of adding another.
        var job = new JobInfo.Builder(JOB_ESPERA, component)
                .setMinimumLatency(millis)
                .build();
        try {
            Object service = appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            JobScheduler scheduler = service instanceof JobScheduler ? (JobScheduler) service : null;
            if (scheduler != null) scheduler.schedule(job);
        } catch (Exception e) {
            Log.w("Actualizacion", "no se pudo programar la espera: ".concat(e.getClass().getSimpleName()));
        }
    }

}
