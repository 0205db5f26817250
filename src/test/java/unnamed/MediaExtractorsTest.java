/*
 * The app's extractors on streams the tests build: the MPEG transport stream extractor finds the
 * program's audio track through the PAT and PMT and gives each ADTS frame of the PES packets as a
 * timed sample; a stream whose PMT names a type it does not read gives no track; video units
 * whose headers carry no time get times a frame apart after the last one that did; a transport
 * stream file and a program stream file know their duration from the clock references at their
 * two ends (and the program stream seeks by them, and is known with stuffing after a pack
 * header); the MP3 extractor finds frames after an ID3 tag and times them by their sample counts;
 * an AAC AudioSpecificConfig gives its rate, channels and codecs string; a manifest's language
 * overrides a track's.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaExtractorsTest {

    /** The output an extractor writes to: one sample queue per track. */
    static final class Output implements Renderer {
        final ArrayList<SampleQueue> tracks = new ArrayList<>();
        final ArrayList<Integer> types = new ArrayList<>();
        boolean ended;
        Listener3 seekMap;

        @Override
        public TrackOutput createTrack(int trackId, int trackType) {
            SampleQueue queue = new SampleQueue();
            tracks.add(queue);
            types.add(trackType);
            return queue;
        }

        @Override
        public void release() {
            ended = true;
        }

        @Override
        public void setListener(Listener3 seekMap) {
            this.seekMap = seekMap;
        }
    }

    /** A data source over bytes in memory. */
    static final class Bytes implements DataSource {
        final byte[] data;
        int position;

        Bytes(byte[] data) {
            this.data = data;
        }

        @Override
        public long open(DataSpec dataSpec) {
            position = (int) dataSpec.position;
            return data.length - position;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            if (position >= data.length) {
                return -1;
            }
            int count = Math.min(length, data.length - position);
            System.arraycopy(data, position, buffer, offset, count);
            position += count;
            return count;
        }

        @Override
        public void close() {
        }

        @Override
        public Uri getUri() {
            return Uri.EMPTY;
        }

        @Override
        public void addTransferListener(LoadListener listener) {
        }
    }

    static Output extract(Client extractor, byte[] stream) throws Exception {
        assertTrue(extractor.sniff(new DefaultPeekableInput(new Bytes(stream), 0, stream.length)));
        Output output = new Output();
        extractor.init(output);
        readFrom(extractor, stream, 0);
        return output;
    }

    /** Reads the stream from position to its end as the loader does, opening it again where the extractor asks (1). */
    static void readFrom(Client extractor, byte[] stream, long position) throws Exception {
        LongHolder seekPosition = new LongHolder();
        seekPosition.value = position;
        int result;
        do {
            Bytes source = new Bytes(stream);
            source.position = (int) seekPosition.value;
            DefaultPeekableInput input = new DefaultPeekableInput(source, seekPosition.value, stream.length);
            do {
                result = extractor.read(input, seekPosition);
            } while (result == 0);
        } while (result == 1);
        assertEquals(-1, result);
    }

    /** Packs of an MPEG program stream, each with its SCR and one MPEG audio frame (1152 samples at 44100 Hz) timed by it. */
    static byte[] programStream(int frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            long scr = 90000L + i * 1152L * 90000L / 44100L;
            byte[] pack = {0, 0, 1, (byte) 0xBA, (byte) (0x44 | ((scr >> 27) & 0x38) | ((scr >> 28) & 0x03)), (byte) (scr >> 20),
                    (byte) (((scr >> 12) & 0xF8) | 0x04 | ((scr >> 13) & 0x03)), (byte) (scr >> 5), (byte) (((scr << 3) & 0xF8) | 0x04),
                    0x01, 0x01, (byte) 0x89, (byte) 0xC3, (byte) 0xF8};
            out.write(pack, 0, pack.length);
            // A PES packet with a PTS (the SCR's time), then a 417-byte frame: MPEG-1 layer III, 128 kbit/s, 44100 Hz.
            int length = 3 + 5 + 417;
            byte[] pes = {0, 0, 1, (byte) 0xC0, (byte) (length >> 8), (byte) length, (byte) 0x80, (byte) 0x80, 5,
                    (byte) (0x21 | ((scr >> 29) & 0x0E)), (byte) (scr >> 22), (byte) (((scr >> 14) & 0xFE) | 1),
                    (byte) (scr >> 7), (byte) (((scr << 1) & 0xFE) | 1), (byte) 0xFF, (byte) 0xFB, (byte) 0x90};
            out.write(pes, 0, pes.length);
            out.write(new byte[417 - 3], 0, 417 - 3);
        }
        return out.toByteArray();
    }

    /** The times of the samples queued, reading the format first. */
    static ArrayList<Long> sampleTimes(SampleQueue queue) {
        FormatHolder holder = new FormatHolder();
        DecoderInputBuffer buffer = new DecoderInputBuffer(1, 0);
        assertEquals(-5, queue.read(holder, buffer, 0, true));
        ArrayList<Long> times = new ArrayList<>();
        while (true) {
            buffer.reset();
            queue.read(holder, buffer, 0, true);
            if (buffer.getFlag(4)) {
                return times;
            }
            assertTrue(buffer.getFlag(1));
            times.add(buffer.timeUs);
        }
    }

    @Test
    public void transportStreamGivesItsAudioTrackAndSamples() throws Exception {
        Output output = extract(new TsExtractor(), TsSample.aacStream(5));
        assertTrue(output.ended);
        assertFalse(output.seekMap.isSeekable());
        assertEquals(1, output.tracks.size());
        assertEquals(Integer.valueOf(1), output.types.get(0));
        Format format = output.tracks.get(0).getUpstreamFormat();
        assertEquals("audio/mp4a-latm", format.mimeType);
        assertEquals(44100, format.sampleRate);
        assertEquals(2, format.channelCount);
        // The AudioSpecificConfig of AAC LC at 44100 Hz in stereo.
        byte[] config = (byte[]) format.initDataList.get(0);
        assertEquals(0x12, config[0] & 0xFF);
        assertEquals(0x10, config[1] & 0xFF);
        ArrayList<Long> times = sampleTimes(output.tracks.get(0));
        assertEquals(5, times.size());
        // The first PTS starts the times at 0; each frame is 1024 samples later.
        assertEquals(0L, (long) times.get(0));
        assertEquals(23219L, (long) times.get(1), 30);
    }

    @Test
    public void transportStreamSkipsStreamTypesItDoesNotRead() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(TsSample.pat(), 0, 188);
        // 0x86 (SCTE-35 cues) has no reader.
        stream.write(TsSample.pmt(0x86), 0, 188);
        byte[] pes = TsSample.pes(TsSample.AUDIO_PID, 0xC0, 90000, new byte[300], new int[1]);
        stream.write(pes, 0, pes.length);
        byte[] padding = TsSample.pat();
        for (int i = 0; i < 3; i++) {
            stream.write(padding, 0, 188);
        }
        Output output = extract(new TsExtractor(), stream.toByteArray());
        assertTrue(output.ended);
        assertEquals(0, output.tracks.size());
    }

    @Test
    public void audioFramesInAPacketWithoutATimeFollowTheTimedOnes() throws Exception {
        // MPEG audio (417 bytes a frame), AC-3 (256 bytes: 48 kHz, 64 kbit/s) and AC-4 (244 bytes).
        int[] types = {0x03, 0x81, 0xAC};
        byte[][] frames = {{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0}, {0x0B, 0x77, 0, 0, 0x08, 0x40, 0x40}, {(byte) 0xAC, 0x40, 0, (byte) 240}};
        int[] sizes = {417, 256, 244};
        for (int t = 0; t < types.length; t++) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(TsSample.pat(), 0, 188);
            stream.write(TsSample.pmt(types[t]), 0, 188);
            int[] counter = {0};
            for (int i = 0; i < 2; i++) {
                byte[] pes = TsSample.pes(TsSample.AUDIO_PID, 0xC0, 90000, Arrays.copyOf(frames[t], sizes[t]), counter);
                // The second packet's header says it carries no PTS.
                pes[11] = (byte) (i == 0 ? 0x80 : 0);
                stream.write(pes, 0, pes.length);
            }
            assertEquals(2, sampleTimes(extract(new TsExtractor(), stream.toByteArray()).tracks.get(0)).size());
        }
    }

    @Test
    public void videoUnitsWithoutATimeGetTimesAFrameApart() throws Exception {
        ArrayList<Long> times = new ArrayList<>();
        TimestampFilter filter = new TimestampFilter(new PayloadReader() {
            @Override
            public void init(Exchange timestampAdjuster, Renderer output, TrackIdGenerator idGenerator) {
            }

            @Override
            public void consume(int flags, ParsableByteArray data) {
                times.add(TimestampFilter.readTimestamp(data.data, data.position + 9));
                data.skipBytes(data.bytesLeft());
            }

            @Override
            public void reset() {
            }
        });
        byte[] timed = Arrays.copyOfRange(TsSample.pes(0x102, 0xE0, 90000, new byte[170], new int[1]), 4, 188);
        // Two more units whose headers (with no length, as video's may be) carry no time.
        byte[] untimed = {0, 0, 1, (byte) 0xE0, 0, 0, (byte) 0x80, 0, 0, 0, 0, 0, 1, 0x09};
        filter.consume(1, new ParsableByteArray(timed));
        filter.consume(1, new ParsableByteArray(untimed.clone()));
        filter.consume(1, new ParsableByteArray(untimed.clone()));
        assertEquals(Arrays.asList(90000L, 91501L, 93002L), times);
    }

    @Test
    public void transportStreamFileKnowsItsDuration() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(TsSample.pcrPacket(TsSample.AUDIO_PID, 90000L), 0, 188);
        byte[] audio = TsSample.aacStream(400);
        stream.write(audio, 0, audio.length);
        stream.write(TsSample.pcrPacket(TsSample.AUDIO_PID, 90000L + 10 * 90000L), 0, 188);
        Output output = extract(new TsExtractor(), stream.toByteArray());
        assertEquals(10000000L, output.seekMap.getDurationUs());
        assertTrue(output.seekMap.isSeekable());
        assertEquals(400, sampleTimes(output.tracks.get(0)).size());
    }

    @Test
    public void programStreamFileKnowsItsDurationAndSeeks() throws Exception {
        byte[] stream = programStream(200);
        PsExtractor extractor = new PsExtractor();
        Output output = extract(extractor, stream);
        assertEquals(199L * 1152L * 1000000L / 44100L, output.seekMap.getDurationUs(), 20);
        assertTrue(output.seekMap.isSeekable());
        // A seek to 3 s, as the loader starts one: the frames from there to the end come again.
        long position = output.seekMap.getSeekPoints(3000000L).first.position;
        extractor.seek(position, 3000000L);
        readFrom(extractor, stream, position);
        int again = sampleTimes(output.tracks.get(0)).size() - 200;
        assertEquals(200 - 3000000L * 44100L / 1152L / 1000000L, again, 5);
    }

    @Test
    public void programStreamWithPackStuffingIsRecognised() throws Exception {
        byte[] plain = programStream(20);
        // The first pack header says two stuffing bytes follow it.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(plain, 0, 13);
        stream.write(0xF8 | 2);
        stream.write(new byte[] {(byte) 0xFF, (byte) 0xFF}, 0, 2);
        stream.write(plain, 14, plain.length - 14);
        Output output = extract(new PsExtractor(), stream.toByteArray());
        assertEquals(20, sampleTimes(output.tracks.get(0)).size());
    }

    @Test
    public void mp3StreamAfterAnId3TagGivesTimedFrames() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // An empty ID3v2 tag: "ID3", version, flags, size 0.
        stream.write(new byte[] {'I', 'D', '3', 4, 0, 0, 0, 0, 0, 0}, 0, 10);
        // MPEG-1 layer III, 128 kbit/s, 44100 Hz, stereo: 417 bytes a frame, 1152 samples.
        for (int i = 0; i < 4; i++) {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = 0x00;
            stream.write(frame, 0, frame.length);
        }
        Output output = extract(new ChunkExtractor(), stream.toByteArray());
        assertEquals(1, output.tracks.size());
        Format format = output.tracks.get(0).getUpstreamFormat();
        assertEquals("audio/mpeg", format.mimeType);
        assertEquals(44100, format.sampleRate);
        assertEquals(2, format.channelCount);
        ArrayList<Long> times = sampleTimes(output.tracks.get(0));
        assertEquals(4, times.size());
        assertEquals(1152L * 1000000L / 44100L, (long) times.get(1));
    }

    @Test
    public void aacAudioSpecificConfigGivesRateAndChannels() {
        // AAC LC at 44100 Hz in stereo.
        AudioSpecificConfig config = PlayerUtils.parseAudioSpecificConfig(new ParsableBitArray(new byte[] {0x12, 0x10}), false);
        assertEquals(44100, config.sampleRate);
        assertEquals(2, config.channelCount);
        assertEquals("mp4a.40.2", config.codecs);
    }

    @Test
    public void manifestLanguageOverridesTheTracksOwn() {
        TrackFormatBuilder track = new TrackFormatBuilder();
        track.language = "und";
        TrackFormatBuilder manifest = new TrackFormatBuilder();
        manifest.language = "es";
        assertEquals("es", new Format(track).withFormat(new Format(manifest)).language);
    }
}
