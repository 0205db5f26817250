/*
 * A DRM listener with the handler its events are posted on.
 */
package unnamed;

import android.os.Handler;

public final class DrmListenerEntry {
    public final Handler handler;
    public final DrmEventListener listener;

    public DrmListenerEntry(Handler handler, DrmEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
