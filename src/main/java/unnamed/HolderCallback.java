/*
 * Runs a PlaybackHolder's checks when their timers fire (kind 1): message 1 the buffering check,
 * 2 the position check, 3 the past-the-end check and 4 the suppression check.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class HolderCallback implements Handler.Callback {
    public final PlaybackHolder owner;
    public final byte kind;

    public HolderCallback(PlaybackHolder owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                owner.channelHandler.reset();
                return true;
            case 2:
                owner.guideHandler.poll();
                return true;
            case 3:
                owner.streamHandler.reset();
                return true;
            case 4:
                owner.timerHandler.schedule();
                return true;
            default:
                return false;
        }
    }
}
