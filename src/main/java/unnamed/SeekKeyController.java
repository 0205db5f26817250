/*
 * Drives left/right key scrubbing on the player timeline and a separate deferred relative seek.
 * onKeySeek starts a scrub on the first press, pausing playback and remembering whether to resume
 * it, then moves the timeline cursor. commitSeek jumps to the cursor, and pauseSeek leaves the
 * scrub without moving. seekBy adds offsets into seekOffset and posts seekRunnable on rootView;
 * flushSeek applies the pending offset at once. Both paths share lockFlag, which blocks input. A
 * pending offset is flushed before a scrub starts, so the two kinds of seek never overlap.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.nucleo.ui.LineaTiempo;
import app.nucleo.ui.ReproductorActivity;

import java.util.ArrayList;

/**
 Controlador de la búsqueda en la línea de tiempo del reproductor con las teclas izquierda/derecha y del desplazamiento diferido.
 */
public final class SeekKeyController {

    /** Vista en la que se programa la confirmación del desplazamiento diferido. */
    @NonNull
    public final View rootView;

    @NonNull
    public final ViewGroup containerView;

    @NonNull
    public final ViewGroup timelineContainer;

    /** Vista que recibe el foco al terminar la búsqueda. */
    @NonNull
    public final View focusFallbackView;

    /** Línea de tiempo de la búsqueda. */
    @NonNull
    public final LineaTiempo timeline;

    @NonNull
    public final View prevButton;

    @NonNull
    public final View nextButton;

    /**
     * Its activity shows the controls and schedules hiding the hint, and it is passed to every
     * moveFocus call.
     */
    @NonNull
    public final ReproductorCallbacks playerState;

    @NonNull
    public final ReproductorTask playerHolder;

    /** Indicador de bloqueo: mientras vale {@code true} se ignoran las teclas de búsqueda. */
    @NonNull
    public final ReproductorTask lockFlag;

    /** Cartel indicador de la búsqueda. */
    @Nullable
    public final View hintView;

    /** Desplazamiento (en ms) pendiente de la búsqueda diferida. */
    public long seekOffset;

    /** Si hay que reanudar la reproducción al cancelar la búsqueda en la línea de tiempo. */
    public boolean resumeAfterSeek;

    /** Posición base en ms de la búsqueda en curso. */
    public long seekBaseMs;

    /** Tarea diferida que confirma la búsqueda diferida. */
    @NonNull
    public final ListenerTask seekRunnable;

    /** Marca de pulsación de la última tecla aplicada, para detectar repeticiones automáticas. */
    public long lastDownTime;

    public SeekKeyController(
            @NonNull final View rootView,
            @NonNull final ViewGroup containerView,
            @NonNull final ViewGroup timelineContainer,
            @NonNull final View focusFallbackView,
            @NonNull final LineaTiempo timeline,
            @NonNull final View prevButton,
            @NonNull final View nextButton,
            @NonNull final ReproductorCallbacks playerState,
            @NonNull final ReproductorTask playerHolder,
            @NonNull final ReproductorTask lockFlag,
            @Nullable final View hintView) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.timelineContainer = timelineContainer;
        this.focusFallbackView = focusFallbackView;
        this.timeline = timeline;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.playerState = playerState;
        this.playerHolder = playerHolder;
        this.lockFlag = lockFlag;
        this.hintView = hintView;
        // seekBy posts this task with a 600 ms delay and removes it again on every new call.
        // flushSeek also removes it, so only the last pending offset is applied.
        this.seekRunnable = new ListenerTask(this, (byte) 6);
        // -1 means no key press has been taken as a base yet. onKeySeek resets it to -1 again
        // whenever a scrub starts.
        this.lastDownTime = -1L;
    }

    /** Reúne en la lista las vistas visibles y enfocables, descendiendo por los grupos que no son enfocables. */
    public static void collectFocusables(@NonNull final View view, @NonNull final ArrayList<View> list) {
        // Visibility 0 is View.VISIBLE, so invisible or gone views are skipped together with their
        // whole subtree.
        if (view.getVisibility() == 0) {
            if (view instanceof ViewGroup) {
                final ViewGroup group = (ViewGroup) view;
                // A non-focusable group is never added itself, only searched through. A focusable
                // group is added as a single item, and its children are not examined.
                if (!group.isFocusable()) {
                    final int childCount = group.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        collectFocusables(group.getChildAt(i), list);
                    }
                    return;
                }
            }
            if (view.isFocusable()) {
                list.add(view);
            }
        }
    }

    /**
     Mueve el cursor de la línea de tiempo con las teclas izquierda/derecha; la primera pulsación entra en la búsqueda y el salto crece cuanto más se mantiene la tecla.
     @param onRight {@code true} para avanzar, {@code false} para retroceder.
     */
    public void onKeySeek(final boolean onRight, @NonNull final KeyEvent event) {
        final ReproductorCallbacks callbacks = this.playerState;
        final ReproductorActivity activity = callbacks.activity;
        // While the lock reports true, key presses do nothing at all, not even the focus move at
        // the end.
        if ((Boolean) this.lockFlag.execute()) {
            return;
        }
        final Long durationMillis = ReproductorCallbacks.getDuration();
        // A range of zero or less counts as unknown, so the key moves focus instead of scrubbing.
        final Long safeDuration = durationMillis > 0L ? durationMillis : null;
        if (safeDuration != null) {
            final long safeTimeRange = safeDuration;
            final LineaTiempo timeline = this.timeline;
            if (!timeline.getBuscando()) {
                // A seekBy offset that is still waiting is applied first, so the scrub starts from
                // the position that offset produces.
                if (this.seekOffset != 0L) {
                    this.flushSeek();
                }
                this.resumeAfterSeek = ((PlayerEngine) StreamPlayer.getPlayer()).isPlaying();
                if (((PlayerEngine) StreamPlayer.getPlayer()).isPlaying()) {
                    StreamPlayer.togglePlayPause();
                }
                // The cursor starts at ReproductorCallbacks.getCurrentPosition(), the same base that
                // seekBy and commitSeek measure from.
                timeline.buscarAbsoluto(ReproductorCallbacks.getCurrentPosition(), true);
                View hint = hintView;
                if (hint != null) {
                    hint.setVisibility(0);
                }
                // Forces the check below to treat this press as new, even when it repeats a key
                // that is already held.
                this.lastDownTime = -1L;
            }
            //Una pulsación nueva toma como base el cursor vigente; las repeticiones parten de esa base.
            if (event.getRepeatCount() == 0 || event.getDownTime() != this.lastDownTime) {
                // Repeats keep the same seekBaseMs. Each repeat therefore places the cursor at the
                // base plus the growing jump, instead of adding one jump to the next.
                this.lastDownTime = event.getDownTime();
                this.seekBaseMs = timeline.getObjetivo();
            }
            //El salto crece con el tiempo que se mantiene la tecla, con una velocidad base según la duración.
            final double secondsHeld = (double) MathUtils.clampLong(event.getEventTime() - event.getDownTime(), 0L, 60000L) / 1000.0d;
            final long durationForScrub = safeTimeRange >= 0L ? safeTimeRange : 0L;
            final double durationSeconds = (double) durationForScrub / 1000.0d;
            // Example with a one-hour range (3600 s): reference = clamp(3600/200 = 18, 8, 40) =
            // 18, and minuteRate = (3600*1.05 - 10*18)*3/1000 = 10.8.
            final double reference = MathUtils.clampDouble(durationSeconds / 200.0d, 8.0d, 40.0d);
            final double minuteRate = (durationSeconds * 1.05d - 10.0d * reference) * 3.0d / 1000.0d;
            // Jump = (minuteRate*t³/3 + reference*t) seconds plus a fixed 10000 ms, with t capped
            // at 60 s. For the hour above, t = 0 gives 10000 ms, and t = 2 gives (28.8 + 36)*1000
            // + 10000 = 74800 ms.
            final long scrubMs = (long) (((minuteRate < 0.0d ? 0.0d : minuteRate) * secondsHeld * secondsHeld * secondsHeld / 3.0d + reference * secondsHeld) * 1000.0d) + 10000L;
            // The cursor stays between 0 and one second before the end of the range. When the
            // range is under a second, it is pinned to 0.
            timeline.buscarAbsoluto(MathUtils.clampLong(this.seekBaseMs + (onRight ? scrubMs : -scrubMs), 0L, Math.max(0L, safeTimeRange - 1000L)), true);
            ReproductorActivity.notifySeek(activity, ReproductorCallbacks.getCurrentPosition(), ReproductorCallbacks.getDuration());
            // The controls are shown focused on the timeline when getMaqueta() is true, and on the
            // fallback view otherwise.
            activity.mostrarControlesInterno(timeline.getMaqueta() ? timeline : this.focusFallbackView, true);
            return;
        }
        // Reached only when the range is zero or less.
        ReproductorCallbacks.restaurarFoco$default(this.playerState, this.focusFallbackView, 1);
    }

    /** Sale de la búsqueda de la línea de tiempo sin cambiar de posición, quita el cartel indicador y reanuda la reproducción si estaba en curso antes de la búsqueda.
     @param returnFocus {@code true} si se devuelve el foco a la vista alternativa. */
    public void pauseSeek(final boolean returnFocus) {
        final LineaTiempo timeline = this.timeline;
        // Returns at once when no scrub is active, so seekBy can call this on every step.
        if (!timeline.getBuscando()) {
            return;
        }
        timeline.cancelarBuscar();
        View hint = hintView;
        if (hint != null) {
            // 4 is View.INVISIBLE, so the hint keeps its layout space.
            hint.setVisibility(4);
        }
        // Playback resumes only if it was playing when the scrub began and has not been restarted
        // since.
        if (this.resumeAfterSeek && !((PlayerEngine) StreamPlayer.getPlayer()).isPlaying()) {
            StreamPlayer.togglePlayPause();
        }
        this.resumeAfterSeek = false;
        ReproductorCallbacks callbacks = this.playerState;
        final ReproductorActivity activity = callbacks.activity;
        activity.programarOcultarCartel();
        if (returnFocus) {
            ReproductorCallbacks.restaurarFoco$default(callbacks, this.focusFallbackView, 1);
        }
    }

    /** Salta a la posición elegida en la línea de tiempo y reanuda la reproducción. */
    public void commitSeek() {
        final LineaTiempo timeline = this.timeline;
        if (!timeline.getBuscando()) {
            return;
        }
        // The target is read before cancelSeek is called, so it is captured while the scrub is
        // still active.
        long objetivo = timeline.getObjetivo();
        timeline.cancelarBuscar();
        View hint = hintView;
        if (hint != null) {
            hint.setVisibility(4);
        }
        this.resumeAfterSeek = false;
        long durationMillis = ReproductorCallbacks.getCurrentPosition();
        // seekLive takes an offset relative to getDurationMs(). For example, a target of 90000
        // with a base of 120000 seeks by -30000.
        StreamPlayer.seekLive(objetivo - durationMillis);
        // Unlike pauseSeek, this always leaves playback running afterwards, whatever
        // resumeAfterSeek held.
        if (!((PlayerEngine) StreamPlayer.getPlayer()).isPlayRequested()) {
            StreamPlayer.togglePlayPause();
        }
        ReproductorCallbacks.restaurarFoco$default(this.playerState, this.focusFallbackView, 1);
    }

    /**
     Acumula un desplazamiento relativo sobre el destino pendiente, acotado a la duración, y lo confirma tras 600 ms sin nuevas pulsaciones.
     */
    public void seekBy(final long deltaMs) {
        final ReproductorCallbacks callbacks = this.playerState;
        // This value is the upper bound of the range, and a value of zero or less ignores the
        // request.
        final long safeDuration = ReproductorCallbacks.getDuration();
        if (safeDuration <= 0L) {
            return;
        }
        if ((Boolean) this.lockFlag.execute()) {
            return;
        }
        // Any key scrub in progress is ended without moving, so only one kind of seek is pending
        // at a time.
        this.pauseSeek(false);
        // range is the pending target in absolute terms: the base plus the offset accumulated so
        // far.
        long range = this.seekOffset + ReproductorCallbacks.getCurrentPosition();
        final long target = MathUtils.clampLong(range + deltaMs, 0L, Math.max(0L, safeDuration - 1000L));
        // The clamp may never pull the target back against the direction of the press. With an
        // upper bound of 99000, a pending 99500 and a delta of +10000, target is 99000 but
        // anchored stays 99500.
        final long anchored = deltaMs > 0L ? Math.max(target, range) : Math.min(target, range);
        this.seekOffset = anchored - ReproductorCallbacks.getCurrentPosition();
        // Each call restarts the 600 ms wait, so quick repeated presses merge into one seek. An
        // offset of zero leaves nothing scheduled.
        this.rootView.removeCallbacks(this.seekRunnable);
        if (this.seekOffset != 0L) {
            this.rootView.postDelayed(this.seekRunnable, 600L);
        }
        final ReproductorActivity activity = callbacks.activity;
        activity.programarOcultarCartel();
        ReproductorCallbacks.restaurarFoco$default(callbacks, null, 3);
    }

    /** Confirma de inmediato el desplazamiento diferido. */
    public void flushSeek() {
        rootView.removeCallbacks(this.seekRunnable);
        long offset = this.seekOffset;
        // The offset is cleared before seeking, so a later call or the runnable never applies it a
        // second time.
        this.seekOffset = 0L;
        if (offset != 0L) {
            StreamPlayer.seekLive(offset);
        }
        this.playerState.activity.programarOcultarCartel();
    }

    /** Shows or hides the VOD bar; hiding it drops a scrub in progress. */
    public void setVisible(final boolean visible) {
        if (!visible) {
            pauseSeek(false);
        }
        containerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
