/*
 * One connection of the player to a stream: StreamPlayer.activeSession is the current one, so
 * callbacks that carry an older session are ignored. activa marks it started; a transport-stream
 * source reads its switch tracker until it is finished.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConnectionSession {
    public final AtomicBoolean activa = new AtomicBoolean(false);
    public volatile boolean finished;
    public TsSwitchTracker switchTracker;
    /** Bytes the source has read on this connection. */
    public volatile long bytesRead;

    /** The connection dropped: on the main thread the player splices if this is still its session. */
    public void onConnectionLost(String reason) {
        Holder holder = new Holder();
        holder.value = this;
        new Handler(Looper.getMainLooper()).post(new BackgroundTask(holder, reason, (byte) 6));
    }
}
