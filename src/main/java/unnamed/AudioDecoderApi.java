/*
 * A decoder the renderer feeds samples to and takes outputs from: dequeue an input buffer, fill
 * and queue it, dequeue the output; flush drops everything in flight, release ends it.
 */
package unnamed;

public interface AudioDecoderApi {
    DecoderInputBuffer dequeueInputBuffer() throws DecodeError;

    void queueInputBuffer(DecoderInputBuffer inputBuffer) throws DecodeError;

    OutputBufferBase dequeueOutputBuffer() throws DecodeError;

    /** Playback moved to positionUs; a decoder whose outputs do not depend on it ignores this. */
    default void seek(long positionUs) {
    }

    void flush();

    void release();
}
