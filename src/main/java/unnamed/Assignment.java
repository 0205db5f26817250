/*
 * Links a VideoRenderer owner to a CodecAdapter2 source with an int priority, all fixed at
 * construction.
 */
package unnamed;

public final class Assignment {
    public final VideoRenderer owner;
    public final CodecAdapter2 source;
    public final int priority;

    public Assignment(VideoRenderer videoRenderer, CodecAdapter2 codecAdapter2, int i, long j) {
        this.owner = videoRenderer;
        this.source = codecAdapter2;
        this.priority = i;
    }
}
