/*
 * A reader of one elementary stream inside a container (MPEG audio, MPEG-2 video...): it creates
 * its track, is told where each packet starts and with which time, consumes the packet's payload
 * and hears when the packet ends. seek drops whatever was half read.
 */
package unnamed;

public interface PlayerListener3 {
    void seek();

    void createTracks(Renderer output, TrackIdGenerator idGenerator);

    void packetStarted(int flags, long timeUs);

    void consume(ParsableByteArray data) throws VorbisFormatException;

    void packetFinished(boolean isEndOfInput);
}
