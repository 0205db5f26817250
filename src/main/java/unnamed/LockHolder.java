/*
 * A codec's queue lock, held by TaskRunnable kind 3 around a task; prepare() first throws the error
 * the codec reported, so the task runs only on a healthy codec.
 */
package unnamed;

public final class LockHolder {
    public final Object lock;
    private final CodecHandle codec;

    public LockHolder(CodecHandle codec, Object lock) {
        this.codec = codec;
        this.lock = lock;
    }

    public void prepare() {
        codec.throwError();
    }
}
