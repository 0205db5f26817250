/*
 * Runs one of several periodic or one-shot jobs, chosen by the type byte given at construction and
 * applied to a target whose class depends on that byte. Most cases reschedule this same instance
 * through the target's handler, view or drawable. One object thus keeps a loop going until the
 * target shows a stop condition: cursor blinking, a minute-long housekeeping tick, loader frames,
 * a countdown, a fade-out, a bounce animation and a wait on stream loading. Case 9 instead drains
 * an executor's job queue on the current thread. Each cast is unchecked, so pairing a type with
 * the wrong target class throws ClassCastException when run.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.nucleo.App;
import app.nucleo.ui.AgregarListaActivity;
import app.nucleo.ui.ListaTv;
import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

import java.util.Calendar;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

public final class DelayedTask2 implements Runnable {
   /**
    * Selects the branch in run; values 0 to 9 have their own case and any other value falls to the
    * stream-loading check in default.
    */
   public final byte type;
   public final Object target;

   public DelayedTask2(Object target, byte type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void run() {
      byte type = this.type;
      switch (type) {
         case 0:
            AgregarListaActivity activity = (AgregarListaActivity)this.target;
            Set ignoredKeys = AgregarListaActivity.teclasIgnoradas;
            LazyValue cursor = activity.cursorLazy;
            // Blink the text cursor by toggling its alpha
            ((Drawable)cursor.getValue()).setAlpha(((Drawable)cursor.getValue()).getAlpha() != 0 ? 0 : 255);
            // The field is redrawn so the new alpha shows, then the task reposts itself every 530
            // ms, about two blinks a second; once campoTexto is null nothing reposts and the loop
            // ends.
            View field = activity.campoTexto;
            if (field != null) {
               field.invalidate();
            }

            field = activity.campoTexto;
            if (field != null) {
               field.postDelayed((Runnable)this, 530L);
            }

            return;
         case 1:
            // Housekeeping tick on the App main handler: after the checks below it always reposts
            // itself 60 s later, whatever they decide, so one initial post keeps it running.
            PinStore pinStore = PinStore.instance;
            int mode = App.defaultMode;
            PlaybackState2 state = (PlaybackState2)StreamPlayer.playbackState.getValue();
            // Loading counts as playing, so unlocked profiles stay unlocked while a stream is
            // starting.
            boolean playing = state == PlaybackState2.REPRODUCIENDO || state == PlaybackState2.CARGANDO;
            if (!PinStore.unlockedProfiles.isEmpty()) {
               // Both times come from PinStore's elapsed clock; e.g. a last unlock at 10,000 and
               // now at 3,610,000 is exactly one hour, which clears the unlocked set when nothing
               // is playing.
               long now = ((Number)PinStore.elapsedClock.get()).longValue();
               long lastUnlock = PinStore.lastUnlockTime;
               // Lock the profiles again after an hour without playback
               if (!playing && now - lastUnlock >= 3600000L) {
                  PinStore.lockAll();
               }
            }

            MutableStateHolder pending = UpdateManager.pendingUpdate;
            Object cacheEntry = CacheHolder.entry;
            // Upper bound on the time since the last check; elapsed is capped to it, so a limit
            // under 7,200,000 keeps the launch below from ever happening.
            long limit = ((Number)CacheHolder.state().value).longValue();
            if (UpdateManager.backgroundRunning) {
               AvisoInfo aviso = (AvisoInfo)UpdateManager.pendingUpdate.getValue();
               // A launch needs a pending aviso, no pending session, no block reason and a time
               // from SecureStore.clock; if any is missing the tick only reposts.
               if (aviso != null && !UpdateManager.isSessionPending() && UpdateManager.getBlockReason() == null) {
                  Long serverTime = SecureStore.clock.currentMillis();
                  if (serverTime != null) {
                     long timeMillis = serverTime;
                     long elapsed = Math.min(limit, SystemClock.elapsedRealtime() - UpdateManager.lastCheckMillis);
                     Calendar calendar = ExpiryUtils.currentCalendar();
                     calendar.setTimeInMillis(timeMillis);
                     // Field 11 is Calendar.HOUR_OF_DAY, taken from the SecureStore time rather
                     // than the device clock; e.g. 04:15 with 2.5 hours since lastCheckMillis
                     // passes, while 06:00 does not.
                     int hour = calendar.get(11);
                     // Only between 3:00 and 6:00 and after at least two hours
                     if (hour >= 3 && hour < 6 && elapsed >= 7200000L) {
                        Coroutines.launch(UpdateManager.scope, null, new ActionCoroutine(aviso, null, (byte)1), 3);
                     }
                  }
               }
            }

            ((App)this.target).mainHandler.postDelayed((Runnable)this, 60000L);
            return;
         case 2:
            // Frame loop with a 33 ms step, about 30 frames a second, while running is true; once
            // it is false nothing is rescheduled, so a restart needs a new schedule from outside.
            BarsLoaderDrawable loader = (BarsLoaderDrawable)this.target;
            if (loader.running) {
               loader.invalidateSelf();
               loader.scheduleSelf(this, SystemClock.uptimeMillis() + 33L);
            }

            return;
         case 3:
            // Same 530 ms blink as case 0, but textoMostrado and cursorDibujo are used without
            // null checks and the task reposts unconditionally.
            SearchScreen search = (SearchScreen)this.target;
            View shown = search.shownQuery;
            Drawable cursorDrawable = search.cursorDrawable;
            cursorDrawable.setAlpha(cursorDrawable.getAlpha() != 0 ? 0 : 255);
            shown.invalidate();
            shown.postDelayed((Runnable)this, 530L);
            return;
         case 4:
            MessageView message = (MessageView)this.target;
            // Ticks only while the message is in PREGUNTA; any other state ends the loop because
            // nothing is reposted.
            if (message.state == MessageState.PREGUNTA) {
               long remaining = message.deadline - SystemClock.uptimeMillis();
               if (remaining <= 0L) {
                  // Deadline passed: the controller is stopped, its tick removed and its playback
                  // paused, then its message view switches to the stopped layout with the button
                  // focused.
                  PromptController controller = message.controller;
                  controller.visible = true;
                  controller.handler.removeCallbacks(controller.hideRunnable);
                  controller.playback.pause();
                  MessageView stoppedView = controller.ensurePrompt();
                  TextView button = stoppedView.actionButton;
                  View container = stoppedView.root;
                  stoppedView.handler.removeCallbacks(stoppedView.hideTask);
                  // Focus is remembered only when leaving NADA, and never when the button itself
                  // holds it, so lastFocus is never the button.
                  if (stoppedView.state == MessageState.NADA) {
                     View focused = container.getRootView().findFocus();
                     if (focused != null && focused != button) {
                        stoppedView.lastFocus = focused;
                     }
                  }

                  stoppedView.state = MessageState.DETENIDO;
                  container.animate().cancel();
                  stoppedView.veil.setBackgroundColor(stoppedView.context.getColor(R.color.fondo));
                  stoppedView.icon.setImageResource(R.drawable.ic_video_detenido);
                  stoppedView.title.setText(R.string.detenido_titulo);
                  // 8 and 0 are View.GONE and View.VISIBLE: the body and countdown are hidden, and
                  // the stopped label and detail are shown.
                  stoppedView.subtitle.setVisibility(8);
                  stoppedView.stoppedLabel.setVisibility(0);
                  stoppedView.detail.setVisibility(0);
                  button.setText(R.string.detenido_boton);
                  stoppedView.countdownView.setVisibility(8);
                  container.setAlpha(1.0F);
                  container.setVisibility(0);
                  button.setFocusableInTouchMode(false);
                  button.requestFocus();
               } else {
                  message.updateCountdown(remaining);
                  Handler handler = message.handler;
                  // Waiting remaining % 1000 wakes the tick as the countdown reaches a whole
                  // second; e.g. 3,420 ms left gives a 420 ms delay, while 3,030 left gives 30,
                  // under 50, so it waits 1,030 ms.
                  long rest = remaining % 1000L;
                  long delay;
                  // Avoid scheduling too close to the next second boundary
                  if (rest < 50L) {
                     delay = rest + 1000L;
                  } else {
                     delay = rest;
                  }

                  handler.postDelayed((Runnable)this, delay);
               }
            }

            return;
         case 5:
            // Fades out to 0 over 500 ms: phase 1 has a running animation that is cancelled first,
            // phase 2 goes straight on, and any other phase leaves the fade untouched. Phase 3 is
            // recorded before starting.
            FadeAnimator fade = (FadeAnimator)this.target;
            ValueAnimator animator = fade.animator;
            int phase = fade.animationState;
            if (phase != 1) {
               if (phase != 2) {
                  return;
               }
            } else {
               animator.cancel();
            }

            fade.animationState = 3;
            // The start value is read as a Float, so the animator must already hold float values.
            animator.setFloatValues(new float[]{(Float)animator.getAnimatedValue(), 0.0F});
            animator.setDuration(500L);
            animator.start();
            return;
         case 6:
            ListaTv lista = (ListaTv)this.target;
            View animated = lista.animatedView;
            if (animated == null) {
               return;
            } else {
               // Progress is the elapsed share of a 200 ms run; sin(progress·π) rises from 0 to 1
               // and back, so the view moves out by the delta and returns. E.g. at 100 ms the wave
               // is 1 and the full delta applies.
               float progress = (float)(AnimationUtils.currentAnimationTimeMillis() - lista.animationStartTime) / 200.0F;
               if (progress >= 1.0F) {
                  // At or past 200 ms the animation is cancelled and no further frame is posted.
                  lista.cancelAnimation();
               } else {
                  double clamped;
                  // A start time later than the animation clock gives negative progress, which is
                  // held at 0.
                  if (progress < 0.0F) {
                     clamped = 0.0D;
                  } else {
                     clamped = (double)progress;
                  }

                  float wave = (float)Math.sin(clamped * 3.141592653589793);
                  animated.setTranslationX(lista.originalTranslationX + lista.translationDeltaX * wave);
                  animated.setTranslationY(lista.originalTranslationY + lista.translationDeltaY * wave);
                  lista.postOnAnimation((Runnable)this);
               }

               return;
            }
         case 7:
            ((Task)this.target).execute();
            return;
         case 8:
            ((StaggeredGridLayoutManager)this.target).invalidateSpanAssignments();
            return;
         case 9:
            while(true) {
               Executor2 runner = (Executor2)this.target;
               Job job;
               // Only taking the next job holds the runner's lock; the job runs outside it so
               // other threads can queue meanwhile. A null job ends the drain.
               synchronized(runner) {
                  job = runner.nextJob();
               }

               if (job == null) {
                  return;
               }

               JobTag tag = job.tag;
               // Throws NullPointerException when the job has no tag.
               tag.getClass();
               Executor2 worker = (Executor2)this.target;
               // The log level is checked once per job; with FINE off startNanos stays -1 and no
               // timing is logged.
               boolean loggable = Executor2.logger.isLoggable(Level.FINE);
               long startNanos;
               if (loggable) {
                  startNanos = System.nanoTime();
                  Coroutines.logTask(job, tag, "starting");
               } else {
                  startNanos = -1L;
               }

               try {
                  worker.runJob(job);
               } catch (Throwable failure) {
                  try {
                     // Keep the runner alive on another thread before propagating
                     ((ThreadPoolExecutor)worker.backend.executor).execute(this);
                     throw failure;
                  } finally {
                     // The failed run's duration is still logged here while the throwable leaves
                     // run and ends this thread's drain loop.
                     if (loggable) {
                        Coroutines.logTask(job, tag, "failed a run in " + Coroutines.formatDuration(System.nanoTime() - startNanos));
                     }

                  }
               }

               if (loggable) {
                  Coroutines.logTask(job, tag, "finished run in " + Coroutines.formatDuration(System.nanoTime() - startNanos));
               }
            }
         // Polls once a second on the player activity's handler while the stream is CARGANDO; any
         // other state ends polling. If the current channel's id, null when there is no channel,
         // differs from the handle's channelId, the handle is told of the loading state instead
         // and polling stops.
         default:
            Object current = StreamPlayer.playbackState.getValue();
            PlaybackState2 loading = PlaybackState2.CARGANDO;
            if (current == loading) {
               ActivityConfig channel = StreamPlayer.currentChannel;
               boolean same = AppUtils.equalsNullSafe(channel != null ? channel.id : null, ((Handle)this.target).channelId);
               Handle owner = (Handle)this.target;
               if (!same) {
                  owner.reportState(loading);
               } else {
                  ((ReproductorActivity)owner.activity).handler.postDelayed((Runnable)this, 1000L);
               }
            }

            return;
      }
   }
}
