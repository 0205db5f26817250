/*
 * Parses subtitle samples of one format: decodeFrames turns a sample's bytes into the cues it holds
 * (a TimeIndex), reset forgets any state carried from earlier samples.
 */
package unnamed;

public interface AudioCodec {
    TimeIndex decodeFrames(byte[] data, int offset, int length) throws SubtitleParseException;

    default void reset() {
    }
}
