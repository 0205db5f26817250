/*
 * An output buffer of a subtitle decoder (owner), which takes it back when it is recycled.
 */
package unnamed;

public final class AudioOutputBuffer extends OutputBuffer {
    public final DecoderBase owner;

    public AudioOutputBuffer(DecoderBase owner) {
        this.owner = owner;
    }

    @Override
    public void recycle() {
        owner.releaseOutputBuffer(this);
    }
}
