/*
 * Starts coroutines for the app (launch, launchIo) on kotlinx-coroutines, plus the helpers that
 * were merged into the same class. It is also the common base of a few small value classes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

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

    /**
     * A block kotlinx-coroutines can start: a frame-based lambda (TaggedNode) as it is, any other
     * function with the continuation seen as the app's Continuation.
     */
    private static kotlin.jvm.functions.Function2 suspendBlock(kotlin.jvm.functions.Function2 block) {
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
}
