/*
 * Decoder with two input and two output buffers. Each input's bytes go to an AudioCodec, and the
 * decoded frames are stored in the output buffer. decode can reset the codec first and copies the
 * input time across. The input's timestamp becomes the presentation time unless it is
 * Long.MAX_VALUE. A SubtitleParseException is returned as the error instead of being thrown, and
 * seek does nothing.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Decodificador que delega en un parser, con dos buffers de entrada y dos de salida.
 */
public final class AudioDecoder extends DecoderBase implements AudioDecoderApi {

    public final AudioCodec codec;

    public AudioDecoder(String name, AudioCodec codec) {
        super(new TimedEntry[2], new OutputBuffer[2]);
        // Each input buffer gets 1024 bytes of space reserved up front.
        DimensionUtils.checkState(this.inputCount == this.inputBuffers.length);
        for (DecoderInputBuffer buffer : this.inputBuffers) {
            buffer.ensureSpace(1024);
        }
        this.codec = codec;
    }

    @Override
    public final DecodeError decode(DecoderInputBuffer inputBuffer, OutputBufferBase outputBuffer, boolean reset) {
        TimedEntry buffer = (TimedEntry) inputBuffer;
        OutputBuffer output = (OutputBuffer) outputBuffer;
        try {
            // Permite capturar la excepción comprobada de abajo
            if (false) {
                throw (SubtitleParseException) null;
            }
            ByteBuffer inputData = buffer.data;
            inputData.getClass();
            // array() requires a heap buffer with an accessible backing array. Bytes from index 0
            // up to limit are decoded, regardless of the buffer's position.
            byte[] inputBytes = inputData.array();
            int inputLength = inputData.limit();
            AudioCodec codecImpl = this.codec;
            if (reset) {
                codecImpl.reset();
            }
            TimeIndex decodedFrames = codecImpl.decodeFrames(inputBytes, 0, inputLength);
            output.timeUs = buffer.timeUs;
            output.frames = decodedFrames;
            // Long.MAX_VALUE means there is no separate timestamp, so timeUs is used instead.
            output.presentationUs = buffer.timestamp != Long.MAX_VALUE ? buffer.timestamp : buffer.timeUs;
            output.dropped = false;
            return null;
        } catch (SubtitleParseException error) {
            return error;
        }
    }

    @Override
    public final void seek(long positionUs) {
    }

    @Override
    public final DecoderInputBuffer createInputBuffer() {
        return new TimedEntry();
    }

    @Override
    public final OutputBufferBase createOutputBuffer() {
        return new AudioOutputBuffer(this);
    }

    @Override
    public final DecodeError createUnexpectedError(Throwable error) {
        // Any other throwable during decoding is wrapped in a SubtitleParseException with this
        // message.
        return new SubtitleParseException("Unexpected decode error", error);
    }
}
