/*
 * Starts coroutines for the app (launch, launchIo) on kotlinx-coroutines, plus the helpers that
 * were merged into the same class. It is also the common base of a few small value classes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.xenoplayer.tv.R;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.nucleo.ui.TextoRenglones;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class Coroutines {
    /** Whether BaseActivity records when a playback screen with a refresh override leaves. */
    public static boolean trackLeave;
    /** elapsedRealtime of that last leave. */
    public static long leftAtMillis;

    /**
     * Starts block in scope and returns its job. Bit 0 of mask set means no context was given
     * (context is then ignored); the coroutine runs on the scope's dispatcher, or Default.
     */
    public static ChannelLoader launch(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
            kotlin.jvm.functions.Function2 block, int mask) {
        kotlin.coroutines.CoroutineContext added = (mask & 1) != 0 || context == null
                ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : context;
        ChannelLoader job = new ChannelLoader(CoroutineContextKt.newCoroutineContext(scope, added), true);
        job.start(CoroutineStart.DEFAULT, job, suspendBlock(block));
        return job;
    }

    /** launch with the app's name, as the phone screens call it. */
    public static ChannelLoader lanzar(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
            kotlin.jvm.functions.Function2 block, int mask) {
        return launch(scope, context, block, mask);
    }

    /** launch on the IO dispatcher, for downloads and other blocking work. */
    public static ChannelLoader launchIo(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
            kotlin.jvm.functions.Function2 block, int mask) {
        kotlin.coroutines.CoroutineContext added = (mask & 1) != 0 || context == null
                ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : context;
        return launch(scope, added.plus(IoDispatcher.INSTANCE), block, 2);
    }

    /** withContext: runs block on context, then completion gets its result (returned when it does not suspend). */
    public static Object withContext(kotlin.coroutines.CoroutineContext context, kotlin.jvm.functions.Function2 block,
            kotlin.coroutines.Continuation completion) {
        return kotlinx.coroutines.BuildersKt.withContext(context, suspendBlock(block), completion);
    }

    /**
     * A block kotlinx-coroutines can start: a frame-based lambda (TaggedNode) as it is, any other
     * function with the continuation seen as the app's Continuation.
     */
    static kotlin.jvm.functions.Function2 suspendBlock(kotlin.jvm.functions.Function2 block) {
        if (block instanceof kotlin.coroutines.jvm.internal.BaseContinuationImpl) {
            return block;
        }
        return (SuspendFunction) (receiver, continuation) ->
                block.invoke(receiver, Continuation.from((kotlin.coroutines.Continuation) continuation));
    }

    /** A semaphore (kotlinx-coroutines') with permits, of which acquired are taken already. */
    public static kotlinx.coroutines.sync.Semaphore createSemaphore(int permits, int acquired) {
        return kotlinx.coroutines.sync.SemaphoreKt.Semaphore(permits, acquired);
    }

    /** Hands an uncaught coroutine failure to the context's handler, or the thread's. */
    public static void reportException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    /**
     * The resumption value for a coroutine's final state: a failed state (kotlinx-coroutines'
     * CompletedExceptionally) becomes a failure, any other state is the value itself.
     */
    public static Object resultOf(Object state) {
        if (state instanceof kotlinx.coroutines.CompletedExceptionally) {
            return kotlin.ResultKt.createFailure(((kotlinx.coroutines.CompletedExceptionally) state).cause);
        }
        return state;
    }

    /** The value resumeWith takes for a coroutine's final state, as resultOf gives it. */
    public static Object wrapResult(Object state) {
        return resultOf(state);
    }

    /**
     * Logs a task runner event at FINE on the "unnamed.Job" logger: the queue, the message padded
     * to 22, the task (a Job prints its name).
     */
    public static void logTask(Object job, Object tag, String message) {
        Logger.getLogger("unnamed.Job").log(Level.FINE, tag + " " + String.format("%-22s", message) + ": " + job);
    }

    /** A duration in nanoseconds rounded to s, ms or \u00b5s, right-aligned in 6 characters. */
    public static String formatDuration(long ns) {
        String s;
        if (ns <= -999_500_000L) {
            s = (ns - 500_000_000L) / 1_000_000_000L + " s ";
        } else if (ns <= -999_500L) {
            s = (ns - 500_000L) / 1_000_000L + " ms";
        } else if (ns <= 0L) {
            s = (ns - 500L) / 1_000L + " \u00b5s";
        } else if (ns < 999_500L) {
            s = (ns + 500L) / 1_000L + " \u00b5s";
        } else if (ns < 999_500_000L) {
            s = (ns + 500_000L) / 1_000_000L + " ms";
        } else {
            s = (ns + 500_000_000L) / 1_000_000_000L + " s ";
        }
        return String.format("%6s", s);
    }

    /** Throws when a rounding mode UNNECESSARY had to round. */
    public static void checkRoundingUnnecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    /** value as an int; a value outside the int range is refused. */
    public static int toUpstreamIndex(long value) {
        int result = (int) value;
        if (result != value) {
            throw new IllegalArgumentException("Out of range: " + value);
        }
        return result;
    }

    /** The ints of a collection of numbers, in order. */
    public static int[] toIntArray(Collection collection) {
        int[] array = new int[collection.size()];
        int i = 0;
        for (Object value : collection) {
            array[i++] = ((Number) value).intValue();
        }
        return array;
    }

    /**
     * Immersive mode again after a display mode request: the switch brings the system bars back,
     * so the decor view gets the immersive flags once more when the window has settled.
     */
    public static void reapply(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            View decor = window.getDecorView();
            // 5894: pantalla completa inmersiva con las barras del sistema ocultas.
            decor.post(() -> decor.setSystemUiVisibility(5894));
        }
    }

    /**
     * Shows a short notice over the screen: the icon, the title and, when there is one, the detail
     * under it, at the bottom centre (at the top with atTop). It takes itself off after 6 s, or
     * 10 s for a long one. The notice is returned so the caller knows what it shows.
     */
    public static TextoRenglones showDialog(Activity activity, String title, String detail, int iconRes,
            boolean atTop, boolean longNotice) {
        Resources res = activity.getResources();
        TextoRenglones notice = new TextoRenglones(activity);
        notice.setText(detail == null || detail.isEmpty() ? title : title + "\n" + detail);
        notice.setTextColor(activity.getColor(R.color.texto));
        notice.setTextSize(0, res.getDimension(R.dimen.t_cuerpo));
        notice.setGravity(Gravity.CENTER_VERTICAL);
        notice.setBackgroundResource(R.drawable.dialogo_fondo);
        notice.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        notice.setCompoundDrawablePadding(res.getDimensionPixelSize(R.dimen.e3));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, (atTop ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
        params.topMargin = params.bottomMargin = res.getDimensionPixelSize(R.dimen.e6);
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        frame.addView(notice, params);
        notice.postDelayed(new AvisoDismissTask(frame, notice, (byte) 1), longNotice ? 10000L : 6000L);
        return notice;
    }

    /** showDialog under the name the home screen's error notice uses. */
    public static TextoRenglones showNotice(Activity activity, String title, String detail, int iconRes,
            boolean atTop, boolean longNotice) {
        return showDialog(activity, title, detail, iconRes, atTop, longNotice);
    }

    /** The home card's title for the lists' situation when no list is in use. */
    public static String titleFor(Context context, ProgramStatus status) {
        if (status == ProgramStatus.FALTAN_DATOS) {
            return context.getString(R.string.listas_faltan_datos_titulo);
        }
        return context.getString(status == ProgramStatus.APAGADAS ? R.string.listas_apagadas_titulo
                : R.string.listas_vacio_titulo);
    }

    /** The home card's text under titleFor's title. */
    public static String detailFor(Context context, ProgramStatus status) {
        if (status == ProgramStatus.FALTAN_DATOS) {
            return context.getString(R.string.listas_faltan_datos_texto);
        }
        return context.getString(status == ProgramStatus.APAGADAS ? R.string.listas_apagadas_texto
                : R.string.listas_vacio_texto_sin_proveedor);
    }

    /** The intent that opens the settings screen. */
    public static Intent ajustesIntent(Activity activity) {
        return new Intent().setClassName(activity, "app.nucleo.ui.AjustesActivity");
    }

    /**
     * The D-pad key as the view sees it: left and right swap in a right-to-left layout, every
     * other key code stays.
     */
    public static int mapKeyCode(View view, int keyCode) {
        if (view == null || view.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
            return keyCode;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            return KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? KeyEvent.KEYCODE_DPAD_LEFT : keyCode;
    }

    public static int resolveKey(View view, int keyCode) {
        return mapKeyCode(view, keyCode);
    }

    public static int resolveKeyDirection(View view, int keyCode) {
        return mapKeyCode(view, keyCode);
    }

    public static int resolveDirectionalKey(View view, int keyCode) {
        return mapKeyCode(view, keyCode);
    }

    /**
     * The lists' situation when no list is in use: APAGADAS when a guide is off, else FALTAN_DATOS
     * when a guide source lacks data, else NINGUNA (also for a null catalog).
     */
    public static ProgramStatus statusFor(Catalog catalog) {
        if (!PanelStore.disabledGuides(catalog).isEmpty()) {
            return ProgramStatus.APAGADAS;
        }
        if (catalog != null) {
            for (Object source : catalog.guideSources) {
                if (!PanelStore.hasGuideData((String) source)) {
                    return ProgramStatus.FALTAN_DATOS;
                }
            }
        }
        return ProgramStatus.NINGUNA;
    }

    /** Two item names are the same when their search keys are (case, accents and punctuation aside). */
    public static boolean namesMatch(String first, String second) {
        return SharedHelpers.toSearchKey(first).equals(SharedHelpers.toSearchKey(second));
    }

    public static boolean mismoNombre(String first, String second) {
        return namesMatch(first, second);
    }
}
