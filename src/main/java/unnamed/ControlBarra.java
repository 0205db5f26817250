/*
 * The phone's touch control bar over the player: a container with the time line and the remaining
 * time, shown on a tap and hidden again after a few seconds unless paused. It stays shown while the
 * no-signal card is up (enCartel), and a double-tap hint can be shown above it for a while.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.nucleo.ui.LineaTiempo;
import app.nucleo.ui.ReproductorActivity;

public final class ControlBarra {
    /** How long the bar stays up after the last touch, in milliseconds. */
    public static final long OCULTAR_MS = 4000L;

    public final ReproductorCallbacks callbacks;
    public final View contenedor;
    public final View vista;
    public final TextView textoTiempo;
    public final Progreso progreso;
    public final View hintView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HintHideTask hideTask;
    public final Runnable ocultarRunnable;
    /** The bar is in use (phone mode with a seekable item). */
    public boolean activa;
    /** The user hid the controls; the bar stays hidden until the next tap. */
    public boolean oculta;
    /** The no-signal card is shown, so the bar stays up. */
    public boolean enCartel;
    /** The controls are enabled and shown. */
    public boolean enabled;
    /** The bar is on screen. */
    public boolean visible;

    public ControlBarra(ReproductorActivity activity, View contenedor, LineaTiempo linea, TextView textoTiempo, View hintView) {
        this.callbacks = new ReproductorCallbacks(activity);
        this.contenedor = contenedor;
        this.vista = contenedor;
        this.textoTiempo = textoTiempo;
        this.progreso = new Progreso(linea);
        this.hintView = hintView;
        this.hideTask = new HintHideTask(hintView);
        this.ocultarRunnable = new Runnable() {
            @Override
            public void run() {
                ocultar(ControlBarra.this);
            }
        };
        this.activa = true;
    }

    /** Shows the bar and schedules it to hide, unless paused or the no-signal card keeps it up. */
    public final void mostrar() {
        if (!activa) {
            return;
        }
        oculta = false;
        visible = true;
        enabled = true;
        contenedor.setVisibility(View.VISIBLE);
        vista.removeCallbacks(ocultarRunnable);
        syncState(this);
        callbacks.activity.handler.post(new ProgressUpdater(callbacks.activity, (byte) 0));
    }

    /** Hides the bar unless the no-signal card is shown. */
    public static void ocultar(ControlBarra bar) {
        bar.vista.removeCallbacks(bar.ocultarRunnable);
        if (bar.enCartel) {
            return;
        }
        bar.visible = false;
        bar.enabled = false;
        bar.contenedor.setVisibility(View.GONE);
    }

    /** Brings the bar back after a panel closes. */
    public final void restaurar() {
        if (activa && !oculta) {
            mostrar();
        }
    }

    /** Redraws the bar after its size changed. */
    public final void refresh() {
        if (visible) {
            syncState(this);
        }
    }

    /** Keeps the bar up while a seek is made from it. */
    public final void prepare() {
        vista.removeCallbacks(ocultarRunnable);
    }

    /** Draws the player's position and remaining time and restarts the hide countdown unless paused. */
    public static void syncState(ControlBarra bar) {
        PlayerEngine player = StreamPlayer.getPlayer();
        if (player != null) {
            long duracion = Math.max(0L, player.getDuration());
            long posicion = player.getPosition();
            bar.progreso.actualizar(posicion, player.getBuffered(), duracion);
            bar.textoTiempo.setText(duracion > 0L ? KeyCodes.formatTime(Math.max(0L, duracion - posicion)) : "");
        }
        if (bar.visible && !bar.enCartel && StreamPlayer.state.getValue() != PlaybackState2.PAUSA) {
            bar.vista.removeCallbacks(bar.ocultarRunnable);
            bar.vista.postDelayed(bar.ocultarRunnable, OCULTAR_MS);
        }
    }

    /** The bar's time line. */
    public static final class Progreso {
        public final LineaTiempo linea;

        public Progreso(LineaTiempo linea) {
            this.linea = linea;
        }

        public final void actualizar(long posicion, long buffer, long duracion) {
            linea.setPosiciones(posicion, buffer, duracion);
        }
    }
}
