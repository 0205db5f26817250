/*
 * A piece of an HLS media playlist (a segment or a part of one): its address, the initialization
 * segment it needs, its duration, discontinuity sequence and start time in the playlist, its DRM
 * data and AES key address and IV, its byte range, and whether it is a gap.
 */
package unnamed;

public class BaseTrackSample {
    public final String url;
    public final ListingItem initializationSegment;
    public final long durationUs;
    public final int relativeDiscontinuitySequence;
    public final long startUs;
    public final SchemeDataList drmInitData;
    public final String fullSegmentEncryptionKeyUri;
    public final String encryptionIV;
    public final long byteRangeOffset;
    public final long byteRangeLength;
    public final boolean hasGapTag;

    public BaseTrackSample(String url, ListingItem initializationSegment, long durationUs, int relativeDiscontinuitySequence,
            long startUs, SchemeDataList drmInitData, String fullSegmentEncryptionKeyUri, String encryptionIV,
            long byteRangeOffset, long byteRangeLength, boolean hasGapTag) {
        this.url = url;
        this.initializationSegment = initializationSegment;
        this.durationUs = durationUs;
        this.relativeDiscontinuitySequence = relativeDiscontinuitySequence;
        this.startUs = startUs;
        this.drmInitData = drmInitData;
        this.fullSegmentEncryptionKeyUri = fullSegmentEncryptionKeyUri;
        this.encryptionIV = encryptionIV;
        this.byteRangeOffset = byteRangeOffset;
        this.byteRangeLength = byteRangeLength;
        this.hasGapTag = hasGapTag;
    }
}
