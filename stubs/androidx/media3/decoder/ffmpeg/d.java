/*
 * Stand-in for the FFmpeg extension's audio renderer base (no served package has it), as its audio
 * sink listener reaches it: A dispatches its audio events to a listener on a Handler; X is set by a position jump, R by a sink restart
 * and Y once the played position advances.
 */
package androidx.media3.decoder.ffmpeg;

import android.os.Handler;

import unnamed.CacheManager;
import unnamed.PlaybackListener;
import unnamed.BaseRenderer2;

public abstract class d extends BaseRenderer2 {
    public final CacheManager A;
    public boolean R;
    public boolean X;
    public boolean Y;

    public d(Handler handler, PlaybackListener listener) {
        super(1);
        this.A = new CacheManager(handler, listener);
    }
}
