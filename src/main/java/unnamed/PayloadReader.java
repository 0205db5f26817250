/*
 * Reads the payload of one PID of an MPEG transport stream. init gives it the timestamp adjuster,
 * the output to create its track on and the track ids; consume gets each packet's payload (flag
 * 1: a new unit starts in this packet), and reset forgets a half-read unit after a seek.
 */
package unnamed;

public interface PayloadReader {
    void init(Exchange timestampAdjuster, Renderer output, TrackIdGenerator idGenerator);

    void consume(int flags, ParsableByteArray data) throws VorbisFormatException;

    void reset();
}
