/*
 * The receiver of the "audio becoming noisy" broadcast (headphones unplugged) for the player: while
 * its owner is enabled, it passes the event to the event looper's handler, which pauses the player
 * that listener reports for.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public final class MessageDispatcher extends BroadcastReceiver implements Runnable {
    public final SegmentEncoder owner;
    public final MessageHandler eventHandler;
    public final MessageHandler listener;

    public MessageDispatcher(SegmentEncoder owner, MessageHandler eventHandler, MessageHandler listener) {
        this.owner = owner;
        this.eventHandler = eventHandler;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            eventHandler.handler.post(this);
        }
    }

    @Override
    public void run() {
        if (owner.closed && listener.owner != null) {
            listener.owner.pause();
        }
    }
}
