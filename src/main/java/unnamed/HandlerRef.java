/*
 * Pairs a Handler with a HandlerListener callback and a mutable active flag, which is false until
 * it is set.
 */
package unnamed;

import android.os.Handler;

public final class HandlerRef {
    public final Handler handler;
    public final HandlerListener callback;
    public boolean active;

    public HandlerRef(Handler handler, HandlerListener callback) {
        this.handler = handler;
        this.callback = callback;
    }
}
