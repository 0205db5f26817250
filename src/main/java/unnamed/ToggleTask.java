/*
 * Runs on the player's background handler: kind 0 registers the owner's "audio becoming noisy"
 * receiver with the application context, kind 1 unregisters it.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class ToggleTask implements Runnable {
    public final SegmentEncoder owner;
    public final byte kind;

    public ToggleTask(SegmentEncoder owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = (Context) owner.target;
        MessageDispatcher receiver = (MessageDispatcher) owner.source;
        if (kind == 0) {
            context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        } else {
            context.unregisterReceiver(receiver);
        }
    }
}
