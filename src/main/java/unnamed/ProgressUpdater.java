/*
 * Runnable for the player activity whose behavior depends on mode. Mode 0 refreshes the progress
 * display from the shared StreamPlayer player and reposts itself every 500 ms while the info panel
 * or touch control is visible. Any other mode saves progress and reposts itself every 10 s without
 * any condition. Both schedule themselves on the activity's handler, so the refresh loop stops
 * only when mode 0 decides not to repost.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import app.nucleo.ui.ReproductorActivity;

/** Tareas periódicas del reproductor: refresco de la barra de progreso y guardado del progreso. */
public final class ProgressUpdater implements Runnable {
    public final byte mode;
    public final ReproductorActivity activity;

    public ProgressUpdater(ReproductorActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                Player player = StreamPlayer.player;
                // With no player, nothing is drawn and the task is not reposted, which ends the
                // refresh loop.
                if (player != null) {
                    long duracionBruta = player.getDuration();
                    // Una duración desconocida (C.TIME_UNSET) o no positiva cuenta como 0.
                    Long duracionValida = duracionBruta == -9223372036854775807L || duracionBruta <= 0L
                            ? null : Long.valueOf(duracionBruta);
                    long duracion = duracionValida != null ? duracionValida.longValue() : 0;
                    // In modoCelular the touch control's bar and remaining-time text are updated.
                    // With a duration of 60000 and a position of 65000, the remaining time is
                    // clamped to 0; an unknown duration shows empty text.
                    if (this.activity.modoCelular) {
                        if (this.activity.controlCelular != null) {
                            long posicion = player.getPosition();
                            long buffer = player.getBuffered();
                            TextView textoTiempo = this.activity.controlCelular.textoTiempo;
                            this.activity.controlCelular.progreso.actualizar(posicion, buffer, duracion);
                            String restanteTexto;
                            if (duracion > 0L) {
                                long restante = duracion - posicion;
                                if (restante < 0) {
                                    restante = 0;
                                }
                                restanteTexto = KeyCodes.formatTime(restante);
                            } else {
                                restanteTexto = "";
                            }
                            DetailUtils.setTextIfChanged(textoTiempo, restanteTexto);
                        }
                    }
                    else {
                        SeekKeyController barraVod = this.activity.getBarraVod();
                        // Mientras hay un salto pendiente se muestra la posición de destino
                        Long destino = barraVod.seekOffset == 0 ? null : Long.valueOf((((long) ReproductorCallbacks.getCurrentPosition())) + barraVod.seekOffset);
                        // The target is getDurationMs() plus seekOffset, clamped between 0 and the
                        // current position. For example, 30000 - 5000 = 25000 with a position of
                        // 20000 shows 20000.
                        if (destino != null) {
                            long limite = ReproductorCallbacks.getDuration();
                            if (limite < 0) {
                                limite = 0;
                            }
                            destino = Long.valueOf(MathUtils.clamp(((long) destino), 0, limite));
                        }

                        // With no pending seek, the player's own position is shown.
                        long posicion = destino != null ? ((long) destino) : player.getPosition();
                        this.activity.getBarraProgreso().setPosiciones(posicion, player.getBuffered(), duracion);
                        ReproductorActivity.mostrarProgreso(this.activity, posicion, duracion);
                    }

                    // Sigue refrescando mientras la información o el control táctil estén visibles
                    if (this.activity.getInfoVod().getVisibility() == View.VISIBLE || (this.activity.controlCelular != null && this.activity.controlCelular.visible)) {
                        this.activity.handler.postDelayed(this, 500);
                    }
                }

                return;
            default:
                // Guardado periódico del progreso cada 10 s
                this.activity.guardarProgreso();
                this.activity.handler.postDelayed(this, 10000);
                return;
        }
    }
}
