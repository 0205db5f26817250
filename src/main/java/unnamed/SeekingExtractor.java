/*
 * Seeks in a stream that has no index by searching it: the byte position of a time is guessed
 * from the bytes per microsecond between what is known to come before and after it, the seeker
 * reads the timestamp found there and narrows the range, until the range is small enough or the
 * time is found. seek starts a search; while reader (the search under way) is set, read moves the
 * input on and returns 1 with a new position in the holder until the search ends. seekMap is the
 * seek map given to the output.
 */
package unnamed;

import java.io.EOFException;

public final class SeekingExtractor {
    private static final long MAX_SKIP_BYTES = 262144L;

    public final TimestampConverter converter;
    public final PackSeeker timestampSeeker;
    public final Listener3 seekMap;
    public final long durationUs;
    public final long ceilingTimePosition;
    public final long floorBytePosition;
    public final long ceilingBytePosition;
    public final long approxBytesPerFrame;
    public final int minimumSearchRange;
    /** The search under way, or null. */
    public Search reader;

    public SeekingExtractor(TimestampConverter converter, PackSeeker timestampSeeker, long durationUs, long ceilingTimePosition,
                            long floorBytePosition, long ceilingBytePosition, long approxBytesPerFrame, int minimumSearchRange) {
        this.converter = converter;
        this.timestampSeeker = timestampSeeker;
        this.durationUs = durationUs;
        this.ceilingTimePosition = ceilingTimePosition;
        this.floorBytePosition = floorBytePosition;
        this.ceilingBytePosition = ceilingBytePosition;
        this.approxBytesPerFrame = approxBytesPerFrame;
        this.minimumSearchRange = minimumSearchRange;
        this.seekMap = new Listener3() {
            @Override
            public long getDurationUs() {
                return SeekingExtractor.this.durationUs;
            }

            @Override
            public boolean isSeekable() {
                return true;
            }

            @Override
            public SeekPoints getSeekPoints(long timeUs) {
                long position = nextSearchPosition(converter.timeUsToTargetTime(timeUs), 0L,
                        SeekingExtractor.this.ceilingTimePosition, SeekingExtractor.this.floorBytePosition,
                        SeekingExtractor.this.ceilingBytePosition, SeekingExtractor.this.approxBytesPerFrame);
                SeekPosition point = new SeekPosition(timeUs, position);
                return new SeekPoints(point, point);
            }
        };
    }

    /** Starts a search for timeUs, unless one for it is already under way. */
    public void seek(long timeUs) {
        if (this.reader != null && this.reader.seekTimeUs == timeUs) {
            return;
        }
        this.reader = new Search(timeUs, this.converter.timeUsToTargetTime(timeUs), 0L, this.ceilingTimePosition,
                this.floorBytePosition, this.ceilingBytePosition, this.approxBytesPerFrame);
    }

    /** One step of the search: 0 when the input is where the read goes on, 1 with a position to go to. */
    public int read(PeekableInput input, LongHolder positionHolder) throws EOFException {
        while (true) {
            Search search = this.reader;
            long floorPosition = search.floorBytePosition;
            long ceilingPosition = search.ceilingBytePosition;
            long searchPosition = search.nextSearchPosition;
            if (ceilingPosition - floorPosition <= this.minimumSearchRange) {
                finish();
                return seekTo(input, floorPosition, positionHolder);
            }
            if (!skipTo(input, searchPosition)) {
                return seekTo(input, searchPosition, positionHolder);
            }
            input.resetPeekPosition();
            SeekResult result = this.timestampSeeker.findSeekPosition(input, search.targetTimePosition);
            switch (result.type) {
                case -3:
                    finish();
                    return seekTo(input, searchPosition, positionHolder);
                case -1:
                    search.ceilingTimePosition = result.timestamp;
                    search.ceilingBytePosition = result.position;
                    search.update();
                    break;
                case -2:
                    search.floorTimePosition = result.timestamp;
                    search.floorBytePosition = result.position;
                    search.update();
                    break;
                default:
                    skipTo(input, result.position);
                    finish();
                    return seekTo(input, result.position, positionHolder);
            }
        }
    }

    private void finish() {
        this.reader = null;
        this.timestampSeeker.writePadding();
    }

    private static boolean skipTo(PeekableInput input, long position) throws EOFException {
        long bytesToSkip = position - input.getPosition();
        if (bytesToSkip >= 0 && bytesToSkip <= MAX_SKIP_BYTES) {
            input.skipFully((int) bytesToSkip);
            return true;
        }
        return false;
    }

    private static int seekTo(PeekableInput input, long position, LongHolder positionHolder) {
        if (position == input.getPosition()) {
            return 0;
        }
        positionHolder.value = position;
        return 1;
    }

    /** Where to look next: the target's share of the byte range, a frame early, kept in range. */
    static long nextSearchPosition(long targetTime, long floorTime, long ceilingTime, long floorByte, long ceilingByte, long bytesPerFrame) {
        if (floorByte + 1 >= ceilingByte || floorTime + 1 >= ceilingTime) {
            return floorByte;
        }
        float bytesPerTime = (ceilingByte - floorByte) / (float) (ceilingTime - floorTime);
        long position = (long) ((targetTime - floorTime) * bytesPerTime) + floorByte - bytesPerFrame;
        return Math.max(floorByte, Math.min(position, ceilingByte - 1));
    }

    /** A search under way: the time sought and the time and byte range it is known to lie in. */
    public static final class Search {
        public final long seekTimeUs;
        public final long targetTimePosition;
        public final long approxBytesPerFrame;
        public long floorTimePosition;
        public long ceilingTimePosition;
        public long floorBytePosition;
        public long ceilingBytePosition;
        public long nextSearchPosition;

        Search(long seekTimeUs, long targetTimePosition, long floorTimePosition, long ceilingTimePosition,
               long floorBytePosition, long ceilingBytePosition, long approxBytesPerFrame) {
            this.seekTimeUs = seekTimeUs;
            this.targetTimePosition = targetTimePosition;
            this.floorTimePosition = floorTimePosition;
            this.ceilingTimePosition = ceilingTimePosition;
            this.floorBytePosition = floorBytePosition;
            this.ceilingBytePosition = ceilingBytePosition;
            this.approxBytesPerFrame = approxBytesPerFrame;
            update();
        }

        void update() {
            this.nextSearchPosition = nextSearchPosition(this.targetTimePosition, this.floorTimePosition, this.ceilingTimePosition,
                    this.floorBytePosition, this.ceilingBytePosition, this.approxBytesPerFrame);
        }
    }
}
