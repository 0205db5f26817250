/*
 * Broadcast receiver whose kind picks its reaction: kind 0 relocks the PIN profiles (PinStore.lockAll), and any
 * other kind starts a background job, but only when ServerSync has a clock.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class TimeChangeReceiver extends BroadcastReceiver {
    public final byte kind;

    public TimeChangeReceiver(byte srcId) {
        this.kind = srcId;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                PinStore store = PinStore.instance;
                PinStore.lockAll();
                return;
            }
            default: {
                ServerSync sync = ServerSync.INSTANCE;
                // onReceive runs on the main thread, so ActionRunnable(20) runs on a separate
                // named thread; nothing starts while clock is null.
                if (ServerSync.clock != null) {
                    Thread thread = new Thread(new ActionRunnable((byte) 20));
                    thread.setName("cambio-la-hora");
                    thread.start();
                }
                return;
            }
        }
    }
}
