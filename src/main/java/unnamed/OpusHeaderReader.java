/*
 * Reads Opus header packets and packet durations for an Ogg payload reader. readHeaders tells
 * packets apart by their leading magic bytes. The headMagic packet builds the stream format once,
 * from the channel count and initialization data. The tagsMagic packet adds parsed comments to the
 * existing format's metadata once per reset. Any other packet makes readHeaders return false.
 * reset(true) clears commentsRead so comments are parsed again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class OpusHeaderReader extends OggPayloadReader {
    public static final byte[] headMagic = {79, 112, 117, 115, 72, 101, 97, 100};
    public static final byte[] tagsMagic = {79, 112, 117, 115, 84, 97, 103, 115};
    public boolean commentsRead;

    /**
     * Returns false without reading when data.bytesLeft() is below magicBytes.length; otherwise it
     * compares that many leading bytes using Arrays.equals.
     */
    public static boolean startsWith(ParsableByteArray data, byte[] magicBytes) {
        if (data.bytesLeft() < magicBytes.length) {
            return false;
        }
        int originalPosition = data.position;
        byte[] currentBytes = new byte[magicBytes.length];
        data.readBytes(currentBytes, 0, magicBytes.length);
        data.setPosition(originalPosition);
        return Arrays.equals(currentBytes, magicBytes);
    }

    @Override
    public final long preparePayload(ParsableByteArray data) {
        // The first two packet bytes decide the duration; a one-byte packet uses 0 as the second
        // byte.
        byte[] bytes = data.data;
        byte first = bytes[0];
        byte second = bytes.length > 1 ? bytes[1] : (byte) 0;
        // Converts microseconds to samples. Example: 20000 µs at a sampleRate of 48000 gives
        // 960000000 / 1000000 = 960.
        return (this.sampleRate * OpusPackets.packetDurationUs(first, second)) / 1000000L;
    }

    @Override
    public final boolean readHeaders(ParsableByteArray data, long timeUs, ClipResult clip) throws VorbisFormatException {
        byte[] header;
        if (startsWith(data, headMagic)) {
            header = Arrays.copyOf(data.data, data.limit);
            // The channel count is header byte 9, masked to the range 0 to 255.
            int channelCount = header[9] & 255;
            ArrayList initData = OpusPackets.initializationData(header);
            // The format is built only when the clip has none yet; otherwise the method falls
            // through to return true without changes.
            if (((Format) clip.format) == null) {
                TrackFormatBuilder builder = new TrackFormatBuilder();
                builder.containerMimeType = MimeUtils.normalize("audio/ogg");
                builder.mimeType = MimeUtils.normalize("audio/opus");
                builder.channelCount = channelCount;
                builder.sampleRate = 48000;
                builder.initDataList = initData;
                Format format = new Format(builder);
                clip.format = format;
                return true;
            }
        } else if (startsWith(data, tagsMagic)) {
            ((Format) clip.format).getClass();
            // Comments are parsed only once until reset(true) clears the flag.
            if (!this.commentsRead) {
                this.commentsRead = true;
                data.skipBytes(8);
                TimedMetadata tags = TypefaceFileUtil.parseVorbisComments(ImmutableList.copyOfArray((String[]) TypefaceFileUtil.readCommentHeader(data, false, false).target));
                // When parsing yields null, the format is left as it was and the method still
                // returns true.
                if (tags != null) {
                    TrackFormatBuilder builder = ((Format) clip.format).toBuilder();
                    builder.metadata = tags.concat(((Format) clip.format).metadata);
                    Format format2 = new Format(builder);
                    clip.format = format2;
                    return true;
                }
            }
        } else {
            ((Format) clip.format).getClass();
            return false;
        }
        return true;
    }

    @Override
    public final void reset(boolean clearHeaders) {
        super.reset(clearHeaders);
        // reset(false) keeps commentsRead, so the comment packet is not applied a second time.
        if (clearHeaders) {
            this.commentsRead = false;
        }
    }
}
