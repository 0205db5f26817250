/*
 * Reads the packets of one Ogg logical stream of a codec: readHeaders takes the header packets
 * (false once the first audio packet comes), preparePayload gives an audio packet's length in
 * samples, and reset(true) starts over from the headers. sampleRate is the stream's, set by the
 * subclass from its headers.
 */
package unnamed;

public abstract class OggPayloadReader {
    public long sampleRate;

    public abstract long preparePayload(ParsableByteArray data);

    public abstract boolean readHeaders(ParsableByteArray data, long timeUs, ClipResult clip) throws VorbisFormatException;

    public void reset(boolean clearHeaders) {
        if (clearHeaders) {
            sampleRate = 0;
        }
    }
}
