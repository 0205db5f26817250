/*
 * A Runnable that, when run, delivers its stored code and payload to the target Handle's receiver,
 * cast to MessageReceiver.
 */
package unnamed;

public final class DelayedCallbackRunnable implements Runnable {
    public final Handle target;
    public final byte code;
    public final Object payload;

    public DelayedCallbackRunnable(Handle target, int code, Object payload) {
        this.target = target;
        // The code is narrowed to a byte, so values outside -128..127 wrap; for example, 200
        // becomes -56.
        this.code = (byte) code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Handle handle = target;
        ((MessageReceiver) handle.receiver).onMessage(code, payload);
    }
}
