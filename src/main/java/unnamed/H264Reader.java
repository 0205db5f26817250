/*
 * Reads an H.264 elementary stream of a transport stream. Every byte goes to the track; the NAL
 * units are scanned so that the sequence and picture parameter sets give the format (size, pixel
 * ratio, codec string and initialization data) and an IDR slice marks a key frame. Each PES packet
 * holds one access unit: the unit is committed as a sample when the next packet starts, with the
 * time of its own packet.
 */
package unnamed;

import java.util.ArrayList;

public final class H264Reader implements PlayerListener3 {
    private static final int NAL_UNIT_TYPE_IDR = 5;
    private static final int NAL_UNIT_TYPE_SPS = 7;
    private static final int NAL_UNIT_TYPE_PPS = 8;

    private final boolean[] prefixFlags = new boolean[3];
    private final NalUnitTargetBuffer sps = new NalUnitTargetBuffer(NAL_UNIT_TYPE_SPS);
    private final NalUnitTargetBuffer pps = new NalUnitTargetBuffer(NAL_UNIT_TYPE_PPS);
    private final String containerMimeType;
    private TrackOutput output;
    private String formatId;
    private boolean hasOutputFormat;
    private long totalBytesWritten;
    private long sampleStartPosition;
    private long sampleTimeUs = -9223372036854775807L;
    private long pesTimeUs = -9223372036854775807L;
    private boolean sampleIsKeyframe;
    private boolean sampleStarted;

    public H264Reader(String containerMimeType) {
        this.containerMimeType = containerMimeType;
    }

    @Override
    public void seek() {
        NalConstants.clearPrefixFlags(this.prefixFlags);
        this.sps.c();
        this.pps.c();
        this.totalBytesWritten = 0;
        this.sampleStarted = false;
        this.sampleIsKeyframe = false;
        this.pesTimeUs = -9223372036854775807L;
    }

    @Override
    public void createTracks(Renderer extractorOutput, TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        this.formatId = idGenerator.formatId;
        this.output = extractorOutput.createTrack(idGenerator.trackId, 2);
    }

    @Override
    public void packetStarted(int flags, long timeUs) {
        if (timeUs != -9223372036854775807L) {
            commitSample(0);
            this.pesTimeUs = timeUs;
        }
    }

    @Override
    public void consume(ParsableByteArray data) {
        int offset = data.position;
        int limit = data.limit;
        byte[] bytes = data.data;
        this.totalBytesWritten += data.bytesLeft();
        this.output.sampleData(data, data.bytesLeft());
        if (!this.sampleStarted && this.pesTimeUs != -9223372036854775807L) {
            this.sampleStarted = true;
            this.sampleTimeUs = this.pesTimeUs;
            this.sampleStartPosition = this.totalBytesWritten - (limit - offset);
        }
        while (true) {
            int nalUnitOffset = NalConstants.findNalUnit(bytes, offset, limit, this.prefixFlags);
            if (nalUnitOffset == limit) {
                appendToNalUnits(bytes, offset, limit);
                return;
            }
            int nalUnitType = bytes[nalUnitOffset + 3] & 0x1F;
            int lengthToNalUnit = nalUnitOffset - offset;
            if (lengthToNalUnit > 0) {
                appendToNalUnits(bytes, offset, nalUnitOffset);
            }
            int discardPadding = lengthToNalUnit < 0 ? -lengthToNalUnit : 0;
            endNalUnits(discardPadding);
            if (!this.hasOutputFormat) {
                this.sps.d(nalUnitType);
                this.pps.d(nalUnitType);
            }
            if (nalUnitType == NAL_UNIT_TYPE_IDR) {
                this.sampleIsKeyframe = true;
            }
            offset = nalUnitOffset + 3;
        }
    }

    @Override
    public void packetFinished(boolean isEndOfInput) {
        if (isEndOfInput) {
            commitSample(0);
        }
    }

    private void appendToNalUnits(byte[] data, int offset, int limit) {
        if (!this.hasOutputFormat) {
            this.sps.a(data, offset, limit);
            this.pps.a(data, offset, limit);
        }
    }

    private void endNalUnits(int discardPadding) {
        if (this.hasOutputFormat) {
            return;
        }
        this.sps.b(discardPadding);
        this.pps.b(discardPadding);
        if (this.sps.isCompleted && this.pps.isCompleted) {
            ArrayList initializationData = new ArrayList();
            initializationData.add(java.util.Arrays.copyOf(this.sps.d, this.sps.e));
            initializationData.add(java.util.Arrays.copyOf(this.pps.d, this.pps.e));
            SpsInfo spsData = SpsInfo.parse(this.sps.d, 3, this.sps.e);
            TrackFormatBuilder builder = new TrackFormatBuilder();
            builder.id = this.formatId;
            builder.containerMimeType = this.containerMimeType;
            builder.mimeType = "video/avc";
            builder.codecs = String.format("avc1.%02X%02X%02X", spsData.profile, spsData.compatibility, spsData.level);
            builder.width = spsData.width;
            builder.height = spsData.height;
            builder.pixelAspectScale = spsData.pixelAspectRatio;
            builder.initDataList = initializationData;
            this.output.format(new Format(builder));
            this.hasOutputFormat = true;
        }
    }

    /** Commits the unit written since the last one, ending offset bytes before the last written. */
    private void commitSample(int offset) {
        if (this.sampleStarted && this.hasOutputFormat) {
            int size = (int) (this.totalBytesWritten - this.sampleStartPosition) - offset;
            if (size > 0) {
                this.output.sampleMetadata(this.sampleTimeUs, this.sampleIsKeyframe ? 1 : 0, size, offset, null);
            }
        }
        this.sampleStarted = false;
        this.sampleIsKeyframe = false;
    }
}
