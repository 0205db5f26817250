/*
 * A renderer that reads small samples from its stream, decodes each 16-byte sample into three
 * floats, and passes them to a listener along with the sample time. The listener is installed
 * through handleMessage with type 8, and it is told to reset when the renderer is enabled or
 * reset. Each render call reads at most 100 ms of samples ahead of the playback position.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ScheduledRenderer extends BaseRenderer {
    public final DecoderInputBuffer sampleHolder = new DecoderInputBuffer(1, 0);
    public final ParsableByteArray scratch = new ParsableByteArray();
    /**
     * Time of the last sample read; set to Long.MIN_VALUE on enable so the first render call reads
     * at least once.
     */
    public long lastTimeUs;
    public SampleListener listener;

    public ScheduledRenderer() {
        super(6);
    }

    @Override
    public final void onEnable(long positionUs, boolean joining, boolean flag) {
        this.lastTimeUs = Long.MIN_VALUE;
        SampleListener listener = this.listener;
        if (listener != null) {
            listener.reset();
        }
    }

    @Override
    public final void reset() {
        SampleListener listener = this.listener;
        if (listener != null) {
            listener.reset();
        }
    }

    @Override
    public final void handleMessage(int type, Object message) {
        // Any other message type is ignored.
        if (type == 8) {
            this.listener = (SampleListener) message;
        }
    }

    // Reads samples up to 100 ms ahead; each 16-byte sample carries three little floats after a 4-byte header.
    @Override
    public final void render(long positionUs, long elapsedUs) {
        // Keeps reading while samples remain and the last one is less than 100,000 µs past the
        // position; for example at a position of 2,000,000 it stops once a sample at 2,100,000 or
        // later has been read.
        while (!isNoSamplesRead() && this.lastTimeUs < positionUs + 100000) {
            DecoderInputBuffer decoderInputBuffer = this.sampleHolder;
            // The buffer and format holder are reused, so they are cleared before every read.
            decoderInputBuffer.reset();
            this.formatHolder.clearRefs();

            // A read result other than -4, or flag 4 on the buffer, ends this call without
            // delivering anything.
            if (readSource(this.formatHolder, decoderInputBuffer, 0) != -4 || decoderInputBuffer.getFlag(4)) {
                return;
            }
            long timeUs = decoderInputBuffer.timeUs;
            this.lastTimeUs = timeUs;
            // Samples before the read position still advance lastTimeUs but are not delivered.
            boolean beforeStart = timeUs < this.readPositionUs;
            if (this.listener == null || beforeStart) {
                continue;
            }
            decoderInputBuffer.flip();
            ByteBuffer byteBuffer = decoderInputBuffer.data;
            String deviceInfo = AppConstants.DEVICE_INFO;
            float[] values = null;
            // Payloads of any other size are skipped without telling the listener.
            if (byteBuffer.remaining() == 16) {
                byte[] array = byteBuffer.array();
                int limit = byteBuffer.limit();
                ParsableByteArray parsableByteArray = this.scratch;
                parsableByteArray.reset(array, limit);
                // arrayOffset is added because the buffer may start partway into its backing
                // array; the first 4 bytes are skipped.
                parsableByteArray.setPosition(byteBuffer.arrayOffset() + 4);
                float[] parsed = new float[3];
                for (int i = 0; i < 3; i++) {
                    parsed[i] = Float.intBitsToFloat(Integer.reverseBytes(parsableByteArray.readInt()));
                }
                values = parsed;
            }
            if (values == null) {
                continue;
            } else {
                // The time is given relative to the stream offset.
                this.listener.onSample(this.lastTimeUs - this.streamOffsetUs, values);
            }
        }
    }
}
