/*
 * Keeps a Handler bound to the main looper; cancel removes that runnable's posts still pending on
 * it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    public final void cancel(Runnable runnable) {
        this.mainHandler.removeCallbacks(runnable);
    }
}
