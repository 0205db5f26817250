/*
 * Watches the playback state for the player screen (its vigilanteLento). While a stream keeps
 * loading for longer than SLOW_MS it checks the connection off the main thread and shows the slow
 * connection warning with the speed test button; no signal shows the larger panel, and playback
 * that runs again (or stops) hides the warning.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.nucleo.ui.ReproductorActivity;

public final class ltePolicyChecker {
    public static final long SLOW_MS = 8000L;

    public final ReproductorActivity activity;
    public final SlowConnectionPanel panel;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PlaybackState2 state = PlaybackState2.NADA;
    public long loadingSince;
    public final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (state == PlaybackState2.CARGANDO) {
                checkConnection(false);
            }
        }
    };

    public ltePolicyChecker(ReproductorActivity activity, SlowConnectionPanel panel) {
        this.activity = activity;
        this.panel = panel;
    }

    public final void actualizar(PlaybackState2 estado) {
        PlaybackState2 before = state;
        state = estado;
        if (estado == PlaybackState2.CARGANDO) {
            if (before != PlaybackState2.CARGANDO) {
                loadingSince = SystemClock.elapsedRealtime();
                handler.removeCallbacks(check);
                handler.postDelayed(check, SLOW_MS);
            }
            return;
        }
        handler.removeCallbacks(check);
        if (estado == PlaybackState2.SIN_SENAL) {
            checkConnection(true);
            return;
        }
        ocultar();
    }

    /** Asks how the connection is and shows the warning (or the no-signal panel) with it. */
    public final void checkConnection(final boolean noSignal) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ConnectionStatus status = InternetStatus.checkConnection(activity, false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isDestroyed()) {
                            return;
                        }
                        if (noSignal) {
                            if (state == PlaybackState2.SIN_SENAL) {
                                panel.showNoSignal(status, true);
                            }
                        } else if (state == PlaybackState2.CARGANDO) {
                            panel.showWarning(status, true);
                        }
                    }
                });
            }
        }, "conexion").start();
    }

    public final void ocultar() {
        if (panel.warningContainer.getVisibility() == View.VISIBLE) {
            panel.warningContainer.setVisibility(View.GONE);
        }
        panel.showNoSignal(null, false);
    }
}
