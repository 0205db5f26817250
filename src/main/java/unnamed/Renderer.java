/*
 * Where an extractor puts what it finds: createTrack gives the output for a track id and type
 * (1 audio, 2 video, 3 text, 5 metadata), release says that all tracks are created, and
 * setListener hands over the stream's seek map. EMPTY is a shared codec kept with the contract.
 */
package unnamed;

public interface Renderer {
    public static final ByteCodec EMPTY = new ByteCodec((byte) 0);

    TrackOutput createTrack(int trackId, int trackType);

    void release();

    void setListener(Listener3 seekMap);
}
