/*
 * Reads the user data units of a video stream (closed captions carried in them): consume gets
 * each unit with the time of the picture it belongs to, createTracks makes its track.
 */
package unnamed;

public interface UserDataUnitReader {
    void a(long pesTimeUs, ParsableByteArray userData);

    void b(Renderer output, TrackIdGenerator idGenerator);
}
