/*
 * Pairs a Handler with the analytics (callback) that hears of bandwidth estimates and a mutable active flag, which is false until
 * it is set.
 */
package unnamed;

import android.os.Handler;

public final class HandlerRef {
    public final Handler handler;
    public final AnalyticsHub callback;
    public boolean active;

    public HandlerRef(Handler handler, AnalyticsHub callback) {
        this.handler = handler;
        this.callback = callback;
    }
}
