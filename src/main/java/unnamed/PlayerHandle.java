/*
 * Window set-up shared by the screens and the full-window dialogs: the content is laid out under
 * the system bars (the screens and dialogs pad themselves from the insets).
 */
package unnamed;

import android.view.Window;

import androidx.core.view.WindowCompat;

public final class PlayerHandle {
    private PlayerHandle() {
    }

    public static void setupWindow(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    public static void configureWindow(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    /**
     * Runs block(receiver) at once in this thread as the body of the scope coroutine (what
     * coroutineScope does): its result, or COROUTINE_SUSPENDED while it or the scope's children run.
     */
    public static Object start(kotlinx.coroutines.AbstractCoroutine coroutine, boolean alwaysRethrow, Object receiver,
            kotlin.jvm.functions.Function2 block) {
        Object result;
        try {
            result = block.invoke(receiver, coroutine);
        } catch (Throwable e) {
            result = new kotlinx.coroutines.CompletedExceptionally(e, false);
        }
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
        if (state == kotlinx.coroutines.JobSupportKt.COMPLETING_WAITING_CHILDREN) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        if (state instanceof kotlinx.coroutines.CompletedExceptionally) {
            if (alwaysRethrow || result instanceof kotlinx.coroutines.CompletedExceptionally) {
                kotlin.ResultKt.throwOnFailure(kotlin.ResultKt.createFailure(((kotlinx.coroutines.CompletedExceptionally) state).cause));
            }
            return result;
        }
        return kotlinx.coroutines.JobSupportKt.unboxState(state);
    }
}
