/*
 * Small callback that holds an int and a kind and serves three interfaces. As a supplier, kind 0
 * creates an async-adapter HandlerThread and other kinds a queueing thread, named by
 * CodecHandle.threadName from the value. As a listener event, kind 2 sends the value to an
 * AnalyticsCallback's onState, kind 3 to onRepeatModeChanged, and others to
 * onPlaybackStateChanged. As a function, it ignores its input and returns the value.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadSupplier implements Supplier, ListenerEvent, ValueFunction {
    public final byte kind;
    public final int value;

    /**
     * This constructor always fixes kind 2, the analytics state event; only value is kept.
     */
    public HandlerThreadSupplier(PlaybackSnapshot snapshot, int value, Callback callback, Callback otherCallback) {
        this.kind = 2;
        this.value = value;
    }

    @Override
    public void invoke(Object listener) {
        byte kindLocal = this.kind;
        int valueLocal = this.value;
        switch (kindLocal) {
            case 2:
                ((AnalyticsListener) listener).onState(valueLocal);
                return;
            case 3:
                ((PlayerEventListener) listener).onRepeatModeChanged(valueLocal);
                return;
            default:
                ((PlayerEventListener) listener).onPlaybackStateChanged(valueLocal);
        }
    }

    @Override
    public Object apply(Object input) {
        return this.value;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                // The thread is only constructed here; whoever receives it must call start before
                // using its looper.
                return new HandlerThread(CodecHandle.threadName(this.value, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(CodecHandle.threadName(this.value, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }

    public HandlerThreadSupplier(int value, byte kind) {
        this.kind = kind;
        this.value = value;
    }
}
