/*
 * Holds one track's samples between the loader, which writes them as a TrackOutput, and the
 * renderer, which reads them. A sample's bytes are written first and then committed by
 * sampleMetadata; each committed sample remembers the format it was written under, so the reader
 * gets a format change (-5) before the first sample of a new format, then samples (-4), or
 * nothing yet (-3). Read and skip positions move forward; discard drops everything.
 * Thread-safe: one thread writes while another reads.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class SampleQueue implements TrackOutput {
    public static final int RESULT_NOTHING_READ = -3;
    public static final int RESULT_BUFFER_READ = -4;
    public static final int RESULT_FORMAT_READ = -5;
    /** Read flag: give the format even when the reader already has it. */
    public static final int FLAG_REQUIRE_FORMAT = 2;

    private static final class Sample {
        final long timeUs;
        final int flags;
        final byte[] data;
        final Format format;

        Sample(long timeUs, int flags, byte[] data, Format format) {
            this.timeUs = timeUs;
            this.flags = flags;
            this.data = data;
            this.format = format;
        }
    }

    private final ArrayList<Sample> samples = new ArrayList<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final byte[] scratch = new byte[4096];
    private int readIndex;
    private Format upstreamFormat;
    private Format downstreamFormat;
    private long largestQueuedTimestampUs = Long.MIN_VALUE;
    private boolean upstreamKeyframeRequired = true;
    /** The upstream (playlist variant or source) this queue is fed from. */
    public int group;
    /** Told (on the writing thread) when the format of what is written changes. */
    public Runnable upstreamFormatChangeListener;
    public DrmSession drmSession;
    public Object drmEventDispatcher;
    public Format sessionFormat;

    // Writing

    @Override
    public void format(Format format) {
        boolean changed;
        synchronized (this) {
            changed = !format.equals(this.upstreamFormat);
            this.upstreamFormat = format;
        }
        Runnable listener = this.upstreamFormatChangeListener;
        if (changed && listener != null) {
            listener.run();
        }
    }

    @Override
    public int sampleData(DataSource2 input, int length, boolean allowEndOfInput) throws NetworkException {
        int read = input.read(this.scratch, 0, Math.min(length, this.scratch.length));
        if (read == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            throw new NetworkException(new java.io.EOFException(), null, 2008, 1);
        }
        synchronized (this) {
            this.pending.write(this.scratch, 0, read);
        }
        return read;
    }

    @Override
    public synchronized void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
        this.pending.write(data.data, data.position, length);
        data.skipBytes(length);
    }

    @Override
    public synchronized void sampleMetadata(long timeUs, int flags, int size, int offset, SampleCryptoData cryptoData) {
        byte[] written = this.pending.toByteArray();
        int end = written.length - offset;
        int start = end - size;
        if (start < 0) {
            throw new IllegalStateException("sample of " + size + " bytes, " + written.length + " written");
        }
        this.pending.reset();
        this.pending.write(written, end, offset);
        if (this.upstreamKeyframeRequired) {
            if ((flags & 1) == 0) {
                return;
            }
            this.upstreamKeyframeRequired = false;
        }
        byte[] data = new byte[size];
        System.arraycopy(written, start, data, 0, size);
        this.samples.add(new Sample(timeUs, flags, data, this.upstreamFormat));
        this.largestQueuedTimestampUs = Math.max(this.largestQueuedTimestampUs, timeUs);
    }

    // Reading

    public synchronized Format getUpstreamFormat() {
        return this.upstreamFormat;
    }

    public synchronized long getLargestQueuedTimestampUs() {
        return this.largestQueuedTimestampUs;
    }

    /** The time of the next sample to read, or Long.MIN_VALUE when none is queued. */
    public synchronized long peekTimeUs() {
        return this.readIndex < this.samples.size() ? this.samples.get(this.readIndex).timeUs : Long.MIN_VALUE;
    }

    public synchronized int getReadIndex() {
        return this.readIndex;
    }

    public int getGroup() {
        return this.group;
    }

    /** Whether a read would give something: a sample, a new format, or the end of the stream. */
    public synchronized boolean isReady(boolean loadingFinished) {
        if (this.readIndex < this.samples.size()) {
            return true;
        }
        return loadingFinished || (this.upstreamFormat != null && this.upstreamFormat != this.downstreamFormat);
    }

    /**
     * Reads the next format change or sample into the holder (its secondary slot takes the format) or
     * the buffer. At the end of a finished load the buffer gets the end-of-stream flag 4.
     */
    public synchronized int read(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags, boolean loadingFinished) {
        Format nextFormat = this.readIndex < this.samples.size() ? this.samples.get(this.readIndex).format : this.upstreamFormat;
        if (nextFormat != null && (nextFormat != this.downstreamFormat || (readFlags & FLAG_REQUIRE_FORMAT) != 0)) {
            this.downstreamFormat = nextFormat;
            formatHolder.secondary = nextFormat;
            return RESULT_FORMAT_READ;
        }
        if (this.readIndex >= this.samples.size()) {
            if (loadingFinished) {
                buffer.flags = 4;
                buffer.timeUs = Long.MIN_VALUE;
                return RESULT_BUFFER_READ;
            }
            return RESULT_NOTHING_READ;
        }
        Sample sample = this.samples.get(this.readIndex++);
        buffer.flags = sample.flags & ~4;
        buffer.timeUs = sample.timeUs;
        buffer.ensureSpace(sample.data.length);
        buffer.data.put(sample.data);
        buffer.hasData = true;
        return RESULT_BUFFER_READ;
    }

    /**
     * How many samples a skip to timeUs passes: up to the last key frame at or before it, or all
     * that are queued when timeUs lies beyond them and the end of the queue may be reached.
     */
    public synchronized int getSkipCount(long timeUs, boolean allowEndOfQueue) {
        if (allowEndOfQueue && timeUs > this.largestQueuedTimestampUs) {
            return this.samples.size() - this.readIndex;
        }
        int count = 0;
        for (int i = this.readIndex; i < this.samples.size(); i++) {
            Sample sample = this.samples.get(i);
            if (sample.timeUs > timeUs) {
                break;
            }
            if ((sample.flags & 1) != 0) {
                count = i - this.readIndex;
            }
        }
        return count;
    }

    public synchronized void skip(int count) {
        this.readIndex = Math.min(this.samples.size(), this.readIndex + count);
    }

    /**
     * Moves the read position to the key frame at or before timeUs; false (and nothing moved) when
     * that time is not buffered.
     */
    public synchronized boolean seekTo(long timeUs) {
        int keyframe = -1;
        for (int i = 0; i < this.samples.size(); i++) {
            Sample sample = this.samples.get(i);
            if (sample.timeUs > timeUs) {
                break;
            }
            if ((sample.flags & 1) != 0) {
                keyframe = i;
            }
        }
        if (keyframe == -1 || timeUs > this.largestQueuedTimestampUs) {
            return false;
        }
        this.readIndex = keyframe;
        return true;
    }

    /**
     * Drops the samples before the last key frame at or before timeUs, so a track that is not
     * being read does not grow without end and can still be read from about timeUs.
     */
    public synchronized void discardTo(long timeUs) {
        int keyframe = -1;
        for (int i = 0; i < this.samples.size() && this.samples.get(i).timeUs <= timeUs; i++) {
            if ((this.samples.get(i).flags & 1) != 0) {
                keyframe = i;
            }
        }
        if (keyframe > 0) {
            this.samples.subList(0, keyframe).clear();
            this.readIndex = Math.max(0, this.readIndex - keyframe);
        }
    }

    /** Drops the samples already read, keeping memory bounded while playing. */
    public synchronized void discardRead() {
        if (this.readIndex > 0) {
            this.samples.subList(0, this.readIndex).clear();
            this.readIndex = 0;
        }
    }

    /** Bytes of the samples not yet read. */
    public synchronized long getBufferedBytes() {
        long total = 0;
        for (int i = this.readIndex; i < this.samples.size(); i++) {
            total += this.samples.get(i).data.length;
        }
        return total;
    }

    /** Drops every sample and pending byte; the next written sample must be a key frame. */
    public synchronized void discard() {
        this.samples.clear();
        this.pending.reset();
        this.readIndex = 0;
        this.largestQueuedTimestampUs = Long.MIN_VALUE;
        this.upstreamKeyframeRequired = true;
    }
}
