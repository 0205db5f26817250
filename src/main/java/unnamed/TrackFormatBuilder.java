/*
 * A mutable bag of media format properties that callers fill in field by field. The no-argument
 * constructor gives most numeric fields -1 and the sample metadata an empty value. The int
 * constructor leaves everything zero or null.
 */
package unnamed;

import java.util.List;

public final class TrackFormatBuilder {
    public byte[] initData;
    public SchemeDataList drmInitData;
    public int height;
    public int width;
    public String id;
    public String language;
    public String codecs;
    public int channelCount;
    public int sampleRate;
    public String sampleMimeType;
    public TimedMetadata metadata;
    public String containerMimeType;
    public String mimeType;
    public List initDataList;
    public SchemeDataList sourceInfo;
    public boolean forced;
    public int accessibility;
    public ImmutableList sampleMetadata;
    public int bitrate;
    public int maxInputSize;
    public int rotation;
    public int averageBitrate;
    public long subsampleOffsetUs;
    public int stereoMode;
    public int encoderDelay;
    public int encoderPadding;
    public int selectionFlags;
    public float pixelAspect;
    public float pixelAspectScale;
    public int maxWidth;
    public int maxHeight;
    public int channelMask;
    public int pcmEncoding;
    public int tileCount;
    public int cryptoType;
    public int bitDepth;
    public int gaplessDelay;
    public int audioSessionId;
    public int pictureCount;
    public int cachedHash;
    public String label;
    public float frameRate = -1.0f;
    public int flags;

    public TrackFormatBuilder() {
        IndexedListIterator indexedListIterator = ImmutableList.EMPTY_LIST_ITERATOR;
        // sampleMetadata starts non-null, so readers need no null check after this constructor.
        this.sampleMetadata = ReadableBuffer.EMPTY;
        this.bitrate = -1;
        this.maxInputSize = -1;
        this.averageBitrate = -1;
        this.rotation = -1;
        // Uses the largest long rather than -1 for the subsample offset.
        this.subsampleOffsetUs = Long.MAX_VALUE;
        this.stereoMode = -1;
        this.encoderDelay = -1;
        this.encoderPadding = -1;
        this.selectionFlags = -1;
        this.pixelAspect = -1.0f;
        // pixelAspect starts at -1, but its scale starts at a neutral 1.0.
        this.pixelAspectScale = 1.0f;
        this.maxWidth = -1;
        this.maxHeight = -1;
        this.channelMask = -1;
        this.pcmEncoding = -1;
        this.tileCount = -1;
        this.cryptoType = -1;
        // bitDepth is the one numeric default here that is 1 instead of -1.
        this.bitDepth = 1;
        this.gaplessDelay = -1;
        this.audioSessionId = -1;
        // cachedHash 0 means no hash has been stored yet.
        this.pictureCount = 0;
        this.cachedHash = 0;
    }

    // Leaves every field at its Java default value.
    public TrackFormatBuilder(int i) {}
}
