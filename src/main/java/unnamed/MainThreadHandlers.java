/*
 * Builds an asynchronous Handler on the main looper when the class loads. Any failure is turned
 * into a FailureResult rather than escaping from class initialization. getPreferredHandler picks
 * createAsync or a hidden async constructor depending on the API level, and falls back to a plain
 * Handler. Checked reflection exceptions are passed through sneakyThrow.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;

public abstract class MainThreadHandlers {
    private static volatile Choreographer choreographer;

    static {
        Object result;
        try {
            // This catch covers every Throwable, including those rethrown by getPreferredHandler,
            // so a reflection failure never aborts class initialization.
            result = new MainHandlerContext(getPreferredHandler(Looper.getMainLooper()), false);
        } catch (Throwable e) {
            result = new FailureResult(e);
        }
        // A FailureResult maps to null, so mainContext is null whenever handler creation failed.
        MainHandlerContext mainContext = (MainHandlerContext) (result instanceof FailureResult ? null : result);
    }

    /**
     * Handler asíncrono para el looper dado: usa Handler.createAsync en API 28+ y,
     * antes, el constructor oculto con el flag async si existe.
     */
    public static final Handler getPreferredHandler(Looper looper) {
        try {
            // On API 28+ createAsync is looked up reflectively. If it is missing,
            // NoSuchMethodException reaches the outer catch and is rethrown.
            if (Build.VERSION.SDK_INT >= 28) {
                Class[] parameterTypes = {Looper.class};
                Object handler = Handler.class.getDeclaredMethod("createAsync", parameterTypes).invoke(null, looper);
                return (Handler) handler;
            }
            Constructor<Handler> declaredConstructor;
            try {
                declaredConstructor = Handler.class
                        .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
            } catch (NoSuchMethodException e) {
                // When the (Looper, Callback, boolean) constructor is absent, this returns a plain
                // synchronous Handler.
                return new Handler(looper);
            }
            // Boolean.TRUE is the async flag, and the null Callback leaves the handler without a
            // callback.
            return declaredConstructor.newInstance(looper, null, Boolean.TRUE);
        } catch (Throwable thrown) {
            // The checked exception is rethrown unchanged. The throw keyword only satisfies the
            // compiler, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Relanza cualquier excepción sin tener que declararla.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is.
        throw (T) thrown;
    }
}
