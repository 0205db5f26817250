/*
 * Contract for frame-rendered, release and capability callbacks, with a shared EMPTY codec.
 */
package unnamed;

public interface Renderer {
    public static final ByteCodec EMPTY = new ByteCodec((byte) 0);

    void onFrameRendered(Listener listener);

    void release();

    TrackOutput onAudioCapabilitiesChanged(int readResult, int value);
}
