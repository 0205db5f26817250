/*
 * The renderer base (qd): a support level sits in a capability's low three bits (4 handled, 3 only
 * where partial support is allowed); a read shifts sample and subsample times by the stream
 * offset and keeps the latest time read, and the stream's end clears it.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RendererBaseTest {
    static final class Renderer extends qd {
        Renderer() {
            super(6);
        }

        public void A(long position, long elapsed) {}

        public void p() {}

        public void r(long position, boolean flag, boolean skipped) {}
    }

    /** Answers each read with the next of results, filling the buffer or the holder. */
    static final class Stream implements SampleStream {
        final int[] results;
        final long timeUs;
        final int bufferFlags;
        final Format format;
        int next;

        Stream(long timeUs, int bufferFlags, Format format, int... results) {
            this.timeUs = timeUs;
            this.bufferFlags = bufferFlags;
            this.format = format;
            this.results = results;
        }

        public boolean isReady() { return true; }

        public void maybeThrowError() {}

        public int readData(FormatHolder holder, DecoderInputBuffer buffer, int flags) {
            int result = results[next++];
            if (result == -4) {
                buffer.timeUs = timeUs;
                buffer.flags = bufferFlags;
            } else if (result == -5) {
                holder.secondary = format;
            }
            return result;
        }

        public int skipData(long positionUs) { return 0; }
    }

    @Test
    public void supportLevelsAndReads() {
        assertTrue(qd.n(qd.f(4, 0, 0, 0), false));
        assertFalse(qd.n(0x83, false));
        assertTrue(qd.n(0x83, true));
        MediaFormat2 builder = new MediaFormat2();
        builder.sampleMimeType = "application/x-camera-motion";
        Renderer renderer = new Renderer();
        assertEquals(0x84, renderer.F(new Format(builder)));
        assertTrue(renderer.l());

        builder.subsampleOffsetUs = 200;
        renderer.q = new Stream(500, 0, new Format(builder), -4, -5);
        renderer.s = 1000;
        DecoderInputBuffer buffer = new DecoderInputBuffer(0, 0);
        FormatHolder holder = new FormatHolder();
        assertEquals(-4, renderer.z(holder, buffer, 0));
        assertEquals(1500, buffer.timeUs);
        assertEquals(1500, renderer.u);
        assertEquals(-5, renderer.z(holder, buffer, 0));
        assertEquals(1200, ((Format) holder.secondary).subsampleOffsetUs);

        renderer.q = new Stream(0, 4, null, -4, -4);
        assertEquals(-3, renderer.z(holder, buffer, 0));
        assertTrue(renderer.l());
        renderer.v = true;
        assertEquals(-4, renderer.z(holder, buffer, 0));
    }
}
