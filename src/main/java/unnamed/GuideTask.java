/*
 * Packs eight small coroutine bodies for the guide screen into one class, chosen by stage. invoke
 * checks the argument type for the stage, builds a fresh task with the same stage through create,
 * and runs it at once. invokeSuspend does that stage's work on the shared GuiaActivity. The work
 * covers reloading the guide, refreshing rows and info, rebinding the video player, and a clock
 * tick that moves the visible time window.
 */
package unnamed;

import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import app.nucleo.ui.GuiaActivity;
import app.nucleo.ui.ReglaGuia;

import java.util.Set;

public final class GuideTask extends TaggedNode implements BinaryCallback {
   /**
    * Values 0 to 6 choose a body, and any other value runs the clock-tick body.
    */
   public final byte stage;
   public final GuiaActivity guide;

   public GuideTask(GuiaActivity activity, Continuation continuation, byte stage) {
      super(2, continuation);
      this.stage = stage;
      this.guide = activity;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      byte stage = this.stage;
      UnitValue unit = UnitValue.INSTANCE;
      switch(stage) {
         case 0:
            ((GuideTask)this.create((Continuation)continuation, ((Number)value).intValue())).invokeSuspend(unit);
            break;
         case 1:
            ((GuideTask)this.create((Continuation)continuation, ((Set)value))).invokeSuspend(unit);
            break;
         case 2:
            ((GuideTask)this.create((Continuation)continuation, ((Number)value).intValue())).invokeSuspend(unit);
            break;
         case 3:
            ((GuideTask)this.create((Continuation)continuation, ((Number)value).intValue())).invokeSuspend(unit);
            break;
         case 4:
            ((GuideTask)this.create((Continuation)continuation, ((Number)value).intValue())).invokeSuspend(unit);
            break;
         case 5:
            ((GuideTask)this.create((Continuation)continuation, ((PlaybackState2)value))).invokeSuspend(unit);
            break;
         case 6:
            ((GuideTask)this.create((Continuation)continuation, ((Number)value).intValue())).invokeSuspend(unit);
            break;
         default:
            ((GuideTask)this.create((Continuation)continuation, ((UnitValue)value))).invokeSuspend(unit);
      }

      return unit;
   }

   @Override
   public final Continuation create(Continuation continuation, Object value) {
      byte stage = this.stage;
      GuiaActivity activity = this.guide;
      GuideTask task;
      switch(stage) {
         case 0:
            task = new GuideTask(activity, continuation, (byte)0);
            break;
         case 1:
            task = new GuideTask(activity, continuation, (byte)1);
            break;
         case 2:
            task = new GuideTask(activity, continuation, (byte)2);
            break;
         case 3:
            task = new GuideTask(activity, continuation, (byte)3);
            break;
         case 4:
            task = new GuideTask(activity, continuation, (byte)4);
            break;
         case 5:
            task = new GuideTask(activity, continuation, (byte)5);
            break;
         case 6:
            task = new GuideTask(activity, continuation, (byte)6);
            break;
         default:
            task = new GuideTask(activity, continuation, (byte)7);
      }

      return task;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      byte stage = this.stage;
      UnitValue unit = UnitValue.INSTANCE;
      switch(stage) {
         case 0:
            ResultUtils.throwOnFailure(result);
            // Stage 0 reloads the guide with default arguments.
            GuiaActivity.cargarGuia(this.guide, null, 0L, 7);
            break;
         case 1: {
            ResultUtils.throwOnFailure(result);
            GuiaActivity activity = this.guide;
            GuideState estado = activity.estadoGuia;
            // Stage 1 reloads only while the guide is loading or has no data, so a guide that is
            // already shown is not rebuilt every time the set changes.
            if (estado == GuideState.CARGANDO || estado == GuideState.SIN_GUIA) {
               GuiaActivity.cargarGuia(activity, null, 0L, 7);
            }
            break;
         }
         case 2: {
            ResultUtils.throwOnFailure(result);
            GuiaActivity activity = this.guide;
            // Stage 2 empties the EPG cache first, so the reload fetches fresh entries instead of
            // cached ones.
            activity.cacheEpg.evictAll();
            GuiaActivity.cargarGuia(activity, null, 0L, 7);
            break;
         }
         case 3: {
            ResultUtils.throwOnFailure(result);
            GuiaActivity activity = this.guide;
            // Stage 3 refreshes the rows and info and loads the visible EPG. Stage 4 does the same
            // without the EPG load.
            activity.adaptadorFilas.notifyDataSetChanged();
            activity.actualizarInfo();
            activity.cargarEpgVisible();
            break;
         }
         case 4: {
            ResultUtils.throwOnFailure(result);
            GuiaActivity activity = this.guide;
            activity.adaptadorFilas.notifyDataSetChanged();
            activity.actualizarInfo();
            break;
         }
         case 5: {
            ResultUtils.throwOnFailure(result);
            GuiaActivity activity = this.guide;
            int estado = GuiaActivity.ESTADO;
            // Stage 5 updates the video state display.
            activity.actualizarEstadoVideo();
            break;
         }
         case 6: {
            unit = UnitValue.INSTANCE;
            GuiaActivity activity = this.guide;
            ResultUtils.throwOnFailure(result);
            // Stage 6 attaches the shared player only when the view already holds a different
            // player. A view with no player is left as it is.
            Player player = StreamPlayer.player;
            if (player != null) {
               PlayerView video = activity.video;
               if (video == null) {
                  AppUtils.throwUninitialized("video");
                  // throwUninitialized throws, so this branch can never fall through with a null
                  // view.
                  throw null;
               }

               if (video.getPlayer() != null) {
                  video = activity.video;
                  if (video == null) {
                     AppUtils.throwUninitialized("video");
                     throw null;
                  }

                  if (video.getPlayer() != player) {
                     video = activity.video;
                     if (video == null) {
                        AppUtils.throwUninitialized("video");
                        throw null;
                     }

                     video.setPlayer(player);
                  }
               }
            }

            return unit;
         }
         default: {
            ResultUtils.throwOnFailure(result);
            GuiaActivity activity = this.guide;
            int estado = GuiaActivity.ESTADO;
            TimeSource clock = TimeSource.DEFAULT;
            TextView reloj = activity.reloj;
            if (reloj == null) {
               AppUtils.throwUninitialized("reloj");
               throw null;
            }

            Boolean enabled = DateTimeFormatUtils.is24HourFormat;
            // The clock tick updates the clock text on every run.
            reloj.setText(DateTimeFormatUtils.formatShortDate(clock.now()));
            // The start is computed before ahora moves, so inicioPrevio is the window start for
            // the old time. When the user has scrolled away, inicio differs from it and the window
            // is not shifted.
            long inicioPrevio = activity.calcularInicio();
            activity.ahora = clock.now();
            // The window start moved since the last tick: shift the guide forward
            if (activity.inicio == inicioPrevio && activity.calcularInicio() != activity.inicio) {
               long nuevoInicio = activity.inicio = activity.calcularInicio();
               // inicioMaximo only ever grows.
               activity.inicioMaximo = Math.max(activity.inicioMaximo, nuevoInicio);
               activity.desplazarVentana();
               activity.cargarEpgVisible();
            }

            ReglaGuia regla = activity.regla;
            if (regla == null) {
               AppUtils.throwUninitialized("regla");
               throw null;
            }

            // The ruler, progress and info update on every tick, whether or not the window
            // shifted.
            regla.setAhora(activity.ahora);
            activity.actualizarProgreso();
            activity.actualizarInfo();
         }
      }

      return unit;
   }
}
