/*
 * Declares a sink that takes data, flagged time marks and a last-input signal.
 */
package unnamed;

public interface ElementaryStreamReader {
    void a();

    void b(ParsableByteArray data) throws VorbisFormatException;

    void c(boolean last);

    void d(int flags, long timeUs);

    void e(Renderer output, TrackIdGenerator generator);
}
