/*
 * Keeps one metrics report in memory and on disk, governed by a reporting scope. recordSession is
 * the main entry: it updates the persist flag, ages or drops the pending report, folds
 * pendingReport into currentReport, applies the scope and forces a save; ServerSync calls it with
 * each reply, after sending the report that takeReport hands it. saveReport writes JSON
 * through a temporary file, loadReport reads it back, and leaving reporting deletes the report's
 * whole directory. State lives in static fields shared by every caller, the instance methods that
 * change it are synchronized on INSTANCE, and SharedPreferences hold the scope, the unsaved count
 * and the persist flag.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportStore {
    public static final ReportStore INSTANCE = new ReportStore();
    public static final List scopes = ListUtils.listOf(new String[]{"todo", "cierres", "nada"});
    public static final Set activeScopes = SetUtils.setOf(new String[]{"activa", "prueba"});
    /**
     * Bundle values that count as saved in recordSession; either one resets the unsaved count to
     * zero.
     */
    public static final Set savedStates = SetUtils.setOf(new String[]{"guardado", "repetido"});
    public static Context appContext;
    public static File reportFile;
    public static SharedPreferences prefs;
    public static MetricsCollector currentReport = new MetricsCollector();
    /**
     * Second report awaiting merge; while non-null it is combined with currentReport on save and
     * becomes the live report in mergePending.
     */
    public static MetricsCollector pendingReport;
    /**
     * True when the file lags the in-memory report; saveReport writes nothing while it is false.
     */
    public static boolean dirty;
    /**
     * elapsedRealtime of the last successful write; zero means no write yet, which lets the first
     * unforced save through.
     */
    public static long lastSaveTime;
    public static volatile String scope = "nada";
    public static volatile boolean reporting = true;
    public static volatile boolean persistEnabled = true;
    /**
     * Mirrored to prefs under "sin_guardar" by setUnsavedCount; counts first-of-session calls that
     * found a pending report with an unsaved bundle.
     */
    public static int unsavedCount;

    /**
     * Reporting needs both the reporting flag and a scope other than "nada".
     */
    public static boolean isReporting() {
        return reporting && !ObjectUtils.areEqual(scope, "nada");
    }

    /** Whether the report may be kept on disk: reporting is on and the person lets it be saved. */
    public static boolean canStore() {
        return isReporting() && persistEnabled;
    }

    /**
     * Whether the saved report is of today: recordSession keeps the day ("dia") it last started
     * a session on, counted in whole days of seconds since the epoch.
     */
    public static boolean isFresh() {
        SharedPreferences sharedPreferences = prefs;
        long today = Math.floorDiv(System.currentTimeMillis() / 1000L, 86400L);
        return sharedPreferences != null && sharedPreferences.getLong("dia", -1L) == today;
    }

    public static boolean isTodoScope() {
        return reporting && ObjectUtils.areEqual(scope, "todo");
    }

    /**
     * pendingReport absorbs currentReport and then replaces it, so the pending object lives on as
     * the current report; a null pending report leaves currentReport untouched.
     */
    public final synchronized void mergePending() {
        MetricsCollector metricsCollectorRemove = pendingReport;
        if (metricsCollectorRemove == null) {
            return;
        }
        pendingReport = null;
        metricsCollectorRemove.merge(currentReport);
        currentReport = metricsCollectorRemove;
    }

    /**
     * The report to send with the next question to the service (ServerSync), in the form the
     * scope asks for, or null when there is none: a report sent before and not answered goes
     * again. The sent report waits as pendingReport until recordSession hears whether it was saved.
     */
    public final synchronized JSONObject takeReport() throws JSONException {
        mergePending();
        JSONObject report = isReporting() ? currentReport.buildReport(scope, Build.MANUFACTURER) : null;
        if (report != null) {
            pendingReport = currentReport;
            currentReport = new MetricsCollector();
        }
        return report;
    }

    /**
     * Writes only when reportFile is set and dirty is true; on an exception, dirty and
     * lastSaveTime stay unchanged so a later call retries.
     */
    public final synchronized void saveReport(boolean force) {
        File file = reportFile;
        if (file == null) {
            return;
        }
        if (!dirty) {
            return;
        }
        long jElapsedRealtime = SystemClock.elapsedRealtime();
        // Unforced saves happen at most once every five minutes
        if (!force) {
            long j = lastSaveTime;
            if (j != 0 && jElapsedRealtime - j < 300000) {
                return;
            }
        }
        // When the report may not be stored, the directory is removed instead of written, and
        // dirty is cleared so later calls do not try again.
        if (!canStore()) {
            cleanParentDir();
            dirty = false;
            return;
        }
        try {
            MetricsCollector metricsCollectorMerge = pendingReport;
            MetricsCollector metricsCollector = currentReport;
            // A fresh collector receives both reports, so the file holds the merged totals while
            // pendingReport and currentReport stay separate in memory.
            if (metricsCollectorMerge != null) {
                MetricsCollector metricsCollector2 = new MetricsCollector();
                metricsCollector2.merge(metricsCollectorMerge);
                metricsCollector2.merge(metricsCollector);
                metricsCollector = metricsCollector2;
            }
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            // Write to a temporary file first, then move it over the report
            File file2 = new File(file.getParentFile(), "informe.json.tmp");
            FileUtilsKt.writeText(file2, metricsCollector.toJsonString());
            // If the rename fails, the report is written straight to the target instead, and the
            // temporary file remains until cleanParentDir removes the directory.
            if (!file2.renameTo(file)) {
                FileUtilsKt.writeText(file, metricsCollector.toJsonString());
            }
            dirty = false;
            lastSaveTime = jElapsedRealtime;
        } catch (Exception e) {
            Log.w("Informes", "no se pudo guardar (" + e.getClass().getSimpleName() + ")");
        }
    }

    /**
     * Deletes the report's whole parent directory, temporary file included; any failure is
     * ignored.
     */
    public static void cleanParentDir() {
        File parentFile;
        try {
            File file = reportFile;
            if (file != null && (parentFile = file.getParentFile()) != null) {
                File file2 = parentFile.exists() ? parentFile : null;
                if (file2 != null) {
                    FileUtilsKt.deleteRecursively(file2);
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * An unset reportFile, a missing file or a file that cannot be read or parsed all yield an
     * empty collector, so callers always get a usable report.
     */
    public static MetricsCollector loadReport() {
        try {
            File file = reportFile;
            if (file == null) {
                return new MetricsCollector();
            }
            File file2 = file.exists() ? file : null;
            if (file2 == null) {
                return new MetricsCollector();
            }
            List list = MetricsCollector.sourceTypes;
            return MetricsParser.parse(FileUtilsKt.readText(file2));
        } catch (Exception e) {
            Log.w("Informes", "no se pudo leer (" + e.getClass().getSimpleName() + "): se empieza de nuevo");
            return new MetricsCollector();
        }
    }

    /**
     * Null, unknown and unchanged values are ignored, so preferences and report data change only
     * on a real switch.
     */
    public final synchronized void setScope(String value) {
        if (value != null) {
            if (scopes.contains(value) && !value.equals(scope)) {
                scope = value;
                SharedPreferences sharedPreferences = prefs;
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                    if (editorEdit != null) {
                        SharedPreferences.Editor editorPutString = editorEdit.putString("alcance", value);
                        if (editorPutString != null) {
                            editorPutString.apply();
                        }
                    }
                }
                // Switching to "nada" discards both reports, resets the unsaved count and deletes
                // the stored files.
                if (!isReporting()) {
                    currentReport = new MetricsCollector();
                    pendingReport = null;
                    dirty = false;
                    setUnsavedCount(0);
                    cleanParentDir();
                } else if (!isTodoScope()) {
                    currentReport.bySource.clear();
                    MetricsCollector metricsCollector = pendingReport;
                    if (metricsCollector != null) {
                        metricsCollector.bySource.clear();
                    }
                    dirty = true;
                }
            }
        }
    }

    public static void setUnsavedCount(int value) {
        if (value != unsavedCount) {
            unsavedCount = value;
            SharedPreferences sharedPreferences = prefs;
            if (sharedPreferences != null) {
                SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                if (editorEdit != null) {
                    SharedPreferences.Editor editorPutInt = editorEdit.putInt("sin_guardar", value);
                    if (editorPutInt != null) {
                        editorPutInt.apply();
                    }
                }
            }
        }
    }

    /**
     * A null value only merges pending data; it skips the aging step, the scope change and the
     * save.
     */
    public final synchronized void recordSession(String value, long epochSeconds, boolean firstOfThisSession, Boolean persistEnabledFlag, String bundle) {
        int unsavedCount2;
        if (persistEnabledFlag != null && !persistEnabledFlag.equals(persistEnabled)) {
            persistEnabled = persistEnabledFlag;
            SharedPreferences sharedPreferences = prefs;
            if (sharedPreferences != null) {
                SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                if (editorEdit != null) {
                    SharedPreferences.Editor editorPutBoolean = editorEdit.putBoolean("se_guarda", persistEnabledFlag.booleanValue());
                    if (editorPutBoolean != null) {
                        editorPutBoolean.apply();
                    }
                }
            }
        }
        if (value == null) {
            mergePending();
            return;
        }
        if (firstOfThisSession && pendingReport != null) {
            SharedPreferences sharedPreferences2 = prefs;
            if (sharedPreferences2 != null) {
                SharedPreferences.Editor editorEdit2 = sharedPreferences2.edit();
                if (editorEdit2 != null) {
                    SharedPreferences.Editor editorPutLong = editorEdit2.putLong("dia", Math.floorDiv(epochSeconds, 86400L));
                    if (editorPutLong != null) {
                        editorPutLong.apply();
                    }
                }
            }
            // A bundle in savedStates gives zero, which takes the drop branch below just like
            // reaching seven; e.g. a count of 6 plus one more unsaved session gives 7 and drops
            // pendingReport.
            if (IterableUtils.contains(savedStates, bundle)) {
                unsavedCount2 = 0;
            } else {
                unsavedCount2 = unsavedCount + 1;
            }
            // The pending report is dropped once it has gone unsaved seven times
            if (unsavedCount2 != 0 && unsavedCount2 < 7) {
                setUnsavedCount(unsavedCount2);
            } else {
                pendingReport = null;
                setUnsavedCount(0);
            }
            dirty = true;
        }
        // Merging before setScope makes any clearing of per-source data apply to the combined
        // report, and the forced save skips the time throttle.
        mergePending();
        setScope(value);
        saveReport(true);
    }
}
