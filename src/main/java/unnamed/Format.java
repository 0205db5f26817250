/*
 * An immutable description of one track's media: identity, MIME types, codec string, language,
 * bitrates and the video or audio properties, built from a TrackFormatBuilder and turned back into one
 * with toBuilder. Unknown numbers are -1 (or Long.MAX_VALUE for the subsample offset), as the
 * builder sets them.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Format {
    public final String id;
    public final String label;
    public final String language;
    public final String codecs;
    /** The sample MIME type, for example "audio/mpeg" or "video/avc". */
    public final String mimeType;
    public final String containerMimeType;
    public final TimedMetadata metadata;
    public final int selectionFlags;
    /** Role flags (16384: a trick-play track). */
    public final int flags;
    public final int bitrate;
    public final int averageBitrate;
    public final int maxInputSize;
    public final List initDataList;
    public final SchemeDataList sourceInfo;
    public final long subsampleOffsetUs;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int rotation;
    public final float pixelAspectScale;
    public final int stereoMode;
    public final int channelCount;
    public final int sampleRate;
    public final int pcmEncoding;
    public final int encoderDelay;
    public final int encoderPadding;
    public final int accessibility;
    public final int cryptoType;
    public final boolean forced;
    private final TrackFormatBuilder source;

    public Format(TrackFormatBuilder builder) {
        this.source = copy(builder);
        this.id = builder.id;
        this.label = builder.label;
        this.language = builder.language;
        this.codecs = builder.codecs;
        this.mimeType = builder.mimeType != null ? builder.mimeType : builder.sampleMimeType;
        this.containerMimeType = builder.containerMimeType;
        this.metadata = builder.metadata;
        this.selectionFlags = builder.selectionFlags;
        this.flags = builder.flags;
        this.bitrate = builder.bitrate != -1 ? builder.bitrate : builder.averageBitrate;
        this.averageBitrate = builder.averageBitrate;
        this.maxInputSize = builder.maxInputSize;
        this.initDataList = builder.initDataList == null ? Collections.emptyList() : builder.initDataList;
        this.sourceInfo = builder.sourceInfo;
        this.subsampleOffsetUs = builder.subsampleOffsetUs;
        this.width = builder.width;
        this.height = builder.height;
        this.frameRate = builder.frameRate;
        this.rotation = builder.rotation;
        this.pixelAspectScale = builder.pixelAspectScale;
        this.stereoMode = builder.stereoMode;
        this.channelCount = builder.channelCount;
        this.sampleRate = builder.sampleRate;
        this.pcmEncoding = builder.pcmEncoding;
        this.encoderDelay = builder.encoderDelay;
        this.encoderPadding = builder.encoderPadding;
        this.accessibility = builder.accessibility;
        this.cryptoType = builder.cryptoType;
        this.forced = builder.forced;
    }

    /** A builder holding this format's values, to change some and build a new format. */
    public TrackFormatBuilder toBuilder() {
        return copy(this.source);
    }

    /**
     * Takes what a manifest or playlist knows better from another format of the same track: its id,
     * label and language, and its bitrate and codecs when this format has none.
     */
    public Format withFormat(Format manifestFormat) {
        if (this == manifestFormat) {
            return this;
        }
        TrackFormatBuilder builder = toBuilder();
        builder.id = manifestFormat.id;
        builder.label = manifestFormat.label != null ? manifestFormat.label : this.label;
        builder.language = manifestFormat.language != null ? manifestFormat.language : this.language;
        if (this.bitrate == -1) {
            builder.bitrate = manifestFormat.bitrate;
        }
        if (this.codecs == null) {
            builder.codecs = manifestFormat.codecs;
        }
        builder.selectionFlags = this.selectionFlags | manifestFormat.selectionFlags;
        builder.flags = this.flags | manifestFormat.flags;
        return new Format(builder);
    }

    private static TrackFormatBuilder copy(TrackFormatBuilder from) {
        TrackFormatBuilder to = new TrackFormatBuilder(0);
        for (java.lang.reflect.Field field : TrackFormatBuilder.class.getFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.set(to, field.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return to;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Format)) {
            return false;
        }
        Format that = (Format) other;
        return Objects.equals(this.id, that.id) && Objects.equals(this.mimeType, that.mimeType)
                && Objects.equals(this.codecs, that.codecs) && Objects.equals(this.language, that.language)
                && this.width == that.width && this.height == that.height
                && this.channelCount == that.channelCount && this.sampleRate == that.sampleRate
                && this.bitrate == that.bitrate && this.initDataList.equals(that.initDataList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.mimeType, this.codecs, this.language, this.width, this.height,
                this.channelCount, this.sampleRate, this.bitrate);
    }

    @Override
    public String toString() {
        return "Format(" + this.id + ", " + this.label + ", " + this.containerMimeType + ", " + this.mimeType
                + ", " + this.codecs + ", " + this.bitrate + ", " + this.language + ", [" + this.width + ", "
                + this.height + ", " + this.frameRate + "], [" + this.channelCount + ", " + this.sampleRate + "])";
    }
}
