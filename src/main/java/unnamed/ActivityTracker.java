/*
 * Counts started activities in app.retryCount and runs app-wide transitions on the first start and
 * the last stop. Coming to the foreground marks UpdateManager visible and cancels a scheduled job.
 * It restarts the ServerSync session and refresh coroutines when no refresh job is active, resumes
 * stats, schedules the app's pendingTask after 60 s and may launch a reconnect. The last stop, unless caused
 * by a configuration change, cancels those coroutines and saves the time store. It also clears
 * AppState's background job, releases the player session, stops stats, clears unlocked pins and
 * schedules UpdateManager's background job. Resume, pause and destroy of ReproductorActivity keep
 * PlayerState.active in step.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.nucleo.App;
import app.nucleo.ui.ReproductorActivity;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final App app;

    public ActivityTracker(final App app) {
        this.app = app;
    }

    @Override
    public final void onActivityCreated(
            @NonNull final Activity actividad, @Nullable final Bundle state) {}

    @Override
    public final void onActivityStarted(@NonNull final Activity actividad) {
        final App app = this.app;
        // Post-increment: only the step from 0 to 1 continues, so starts of further activities
        // skip the setup.
        final int previo = app.retryCount++;
        if (previo != 0) return;
        UpdateManager.appVisible = true;
        UpdateManager.visibleSince = SystemClock.elapsedRealtime();
        UpdateManager.pendingAfterStop = false;
        // With this value, the 15-second check in onActivityStopped comes out false unless
        // lastActionTime is set again in between.
        UpdateManager.lastActionTime = -4611686018427387904L;
        // Job cancellation is tried only from API 31, and any exception is swallowed so the rest
        // of the start-up still runs.
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                final Context contexto = UpdateManager.appContext;
                if (contexto == null) {
                    AppUtils.throwUninitialized("contexto");
                    throw null;
                }
                final Object servicio = contexto.getSystemService("jobscheduler");
                final JobScheduler scheduler =
                        servicio instanceof JobScheduler ? (JobScheduler) servicio : null;
                if (scheduler != null) {
                    scheduler.cancel(23066);
                }
            } catch (Exception e) {
            }
        }
        final ServerSync serverSync = ServerSync.INSTANCE;
        final AppScope appScope = this.app.appScope;
        // Runs only when no refresh job is active. A status still holding ActivaConfigHolder is
        // reset to IDLE when no lock is active, and an old session job is cancelled before the new
        // one replaces it.
        if ((ServerSync.refreshJob == null || !ServerSync.refreshJob.isActive())) {
            if ((ServerSync.statusFlow.getValue() instanceof ActivaConfigHolder)
                    && !ServerSync.isLockActive()) {
                ServerSync.setStatus(IdleStatus.IDLE);
            }
            if (!(ServerSync.sessionJob == null)) ServerSync.sessionJob.cancel(null);
            ServerSync.sessionJob =
                    Coroutines.launch(
                            appScope,
                            AppDispatchers.io,
                            new StartSessionTask(2, null, (byte) 17),
                            2);
            ServerSync.refreshJob =
                    Coroutines.launch(
                            appScope,
                            null,
                            new PeriodicRefreshCoroutine(2, null, (byte) 3),
                            3);
        }
        final StatsManager statsManager = StatsManager.instance;
        // Action 14 is queued when stats are enabled, otherwise action 13 only while ReportStore
        // is reporting.
        StatsManager.sending = true;
        if (StatsManager.enabled) {
            StatsManager.executor().execute(new ActionRunnable((byte) 14));
        } else if (ReportStore.isReporting()) {
            StatsManager.executor().execute(new ActionRunnable((byte) 13));
        }
        // Removing before posting keeps at most one pending appHelper callback, even after quick
        // restarts.
        this.app.mainHandler.removeCallbacks(this.app.pendingTask);
        this.app.mainHandler.postDelayed(this.app.pendingTask, 60000);
        final AppState instance = AppState.instance;
        AppState.foreground = true;
        final ListEntry entry = AppState.activeEntry;
        if (entry != null) {
            final kotlinx.coroutines.Job reconnectJob = AppState.reconnectJob;
            if ((reconnectJob == null || !reconnectJob.isActive()) && !AppState.isRestricted()) {
                final long now = SystemClock.elapsedRealtime();
                final EventoReproductor status = (EventoReproductor) AppState.screenState.getValue();
                // A reconnect is forced when wasConnected is set or the last status ended with
                // SIN_CONEXION. Otherwise it needs 900000 ms since lastSyncTime: for example, a
                // sync 600000 ms ago with no force launches nothing.
                final boolean force =
                        AppState.wasConnected
                                || (status instanceof EventoFin
                                        && ((EventoFin) status).reason == EndReason.SIN_CONEXION);
                if (force || (now - AppState.lastSyncTime) >= 900000L) {
                    Coroutines.launch(
                            AppState.appScope,
                            null,
                            new ReconnectTask(force, entry, now, null),
                            3);
                }
            }
        }
    }

    @Override
    public final void onActivityResumed(@NonNull final Activity actividad) {
        // PlayerState.active follows esVod on resume and becomes false on pause or destroy, each
        // time under the PlayerState lock and followed by refresh.
        if (actividad instanceof ReproductorActivity) {
            final boolean vod = ((ReproductorActivity) (actividad)).esVod();
            synchronized (PlayerState.INSTANCE) {
                PlayerState.active = vod;
                PlayerState.refresh();
            }
        }
    }

    @Override
    public final void onActivityPaused(@NonNull final Activity actividad) {
        if (actividad instanceof ReproductorActivity) {
            synchronized (PlayerState.INSTANCE) {
                PlayerState.active = false;
                PlayerState.refresh();
            }
        }
    }

    @Override
    public final void onActivityStopped(@NonNull final Activity actividad) {
        final App app = this.app;
        app.retryCount--;
        // The counter is always decremented, but cleanup runs only at zero and not while the
        // activity is being recreated for a configuration change.
        if (app.retryCount == 0 && !actividad.isChangingConfigurations()) {
            if (ServerSync.refreshJob != null) {
                ServerSync.refreshJob.cancel(null);
            }

            ServerSync.refreshJob = null;
            if (!(ServerSync.sessionJob == null)) ServerSync.sessionJob.cancel(null);
            ServerSync.sessionJob = null;
            final TimeStore timeStore = ServerSync.timeStore;
            if (timeStore != null) {
                try {
                    synchronized (timeStore) {
                        // Saved under the timeStore lock; a failure is only logged so that the
                        // rest of the shutdown proceeds.
                        timeStore.save(timeStore.now());
                    }
                } catch (Exception e) {
                    Log.w("Servidor", "no se pudo guardar la hora al irse (" + e.getClass().getSimpleName() + ")");
                }
            }
            synchronized (AppState.instance) {
                AppState.foreground = false;
                final kotlinx.coroutines.Job backgroundJob = AppState.backgroundJob;
                if (backgroundJob != null) {
                    backgroundJob.cancel(null);
                }
                AppState.backgroundJob = null;
            }
            this.app.mainHandler.removeCallbacks(this.app.pendingTask);
            // The player is stopped with reason 2 and its session released and dropped, so the
            // next start begins without a session.
            StreamPlayer.stopReason(2);
            final PlayerSession session = StreamPlayer.session;
            if (session != null) {
                session.release();
            }
            StreamPlayer.session = null;
            final StatsManager statsManager = StatsManager.instance;
            StatsManager.sending = false;
            if (!StatsManager.enabled) {
                StatsManager.executor().execute(new ActionRunnable((byte) 8));
            } else {
                StatsManager.executor().execute(new ActionRunnable((byte) 9));
            }
            final PinStore instance2 = PinStore.instance;
            PinStore.clearUnlocked();
            UpdateManager.appVisible = false;
            // Example: a last action at 100000 and a stop at 110000 give 10000 < 15000, so the
            // flag is true.
            UpdateManager.pendingAfterStop =
                    SystemClock.elapsedRealtime() - UpdateManager.lastActionTime < 15000L;
            UpdateManager.scheduleBackgroundJob();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(
            @NonNull final Activity actividad, @NonNull final Bundle state) {}

    @Override
    public final void onActivityDestroyed(@NonNull final Activity actividad) {
        if (actividad instanceof ReproductorActivity) {
            synchronized (PlayerState.INSTANCE) {
                PlayerState.active = false;
                PlayerState.refresh();
            }
        }
    }
}
