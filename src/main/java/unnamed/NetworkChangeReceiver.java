/*
 * Receives the connectivity broadcasts for a ValueNotifier (kind 1) and has its executor read the
 * new network type off the main thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public final Object target;
    public final byte kind;

    public NetworkChangeReceiver(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((ValueNotifier) this.target).executor.execute(new BackgroundTask(this, context, (byte) 1));
    }
}
