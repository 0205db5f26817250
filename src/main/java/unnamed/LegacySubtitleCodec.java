/*
 * The parser of an SSA (ssa true) or SubRip subtitle track: both are text formats whose samples
 * the wrapped parser reads as they come, so each call goes to it.
 */
package unnamed;

public final class LegacySubtitleCodec implements AudioCodec {
    public final AudioCodec parser;
    public final boolean ssa;

    public LegacySubtitleCodec(AudioCodec parser, boolean ssa) {
        this.parser = parser;
        this.ssa = ssa;
    }

    @Override
    public TimeIndex decodeFrames(byte[] data, int offset, int length) throws SubtitleParseException {
        return parser.decodeFrames(data, offset, length);
    }

    @Override
    public void reset() {
        parser.reset();
    }
}
