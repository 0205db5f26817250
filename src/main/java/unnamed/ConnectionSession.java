/*
 * One connection of the player to a stream: StreamPlayer.activeSession is the current one, so
 * callbacks that carry an older session are ignored. activa marks it started; a transport-stream
 * source reads its switch tracker until it is finished.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConnectionSession {
    public final AtomicBoolean activa = new AtomicBoolean(false);
    public volatile boolean finished;
    public TsSwitchTracker switchTracker;
}
