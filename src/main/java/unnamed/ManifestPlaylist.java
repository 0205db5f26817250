/*
 * Holds one parsed media playlist as immutable values. The constructor copies the part, segment,
 * range and trailing lists into immutable collections. It takes the end position from the last
 * segment, or from the last trailing part when there are no segments. It then limits the requested
 * duration against that end, and a duration measured back from the end stays at zero or more.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ManifestPlaylist extends PlaylistBase {
    public final long durationUs;
    public final int discontinuitySequence;
    public final long startOffsetUs;
    public final boolean hasProgramDateTime;
    public final boolean hasEndList;
    public final boolean hasIndependentSegments;
    public final long liveEdgeUs;
    public final ImmutableList segments;
    public final SchemeDataList playlistType;
    public final int version;
    public final boolean hasDuration;
    public final long partTargetDurationUs;
    public final ImmutableMap dataRanges;
    public final ImmutableList parts;
    public final long serverControlUs;
    public final ImmutableList trailingParts;
    public final int mediaSequence;
    public final PlaylistAttributes renditionReports;
    public final long targetDurationUs;
    public final boolean isLive;

    public ManifestPlaylist(int discontinuitySequence, String baseUrl, List tracks, long durationUs, boolean hasEndList, long startOffsetUs, boolean hasIndependentSegments, int mediaSequence, long targetDurationUs, int version, long partTargetDurationUs, long serverControlUs, boolean baseFlag, boolean hasProgramDateTime, boolean isLive, SchemeDataList playlistType, List trailingPartsList, List segmentList, PlaylistAttributes renditionReports, Map dataRangeMap, List partList) {
        // The base keeps baseUrl, tracks and baseFlag; every other argument is stored or derived
        // here.
        super(baseUrl, tracks, baseFlag);
        long fin;
        this.discontinuitySequence = discontinuitySequence;
        this.hasEndList = hasEndList;
        this.startOffsetUs = startOffsetUs;
        this.hasIndependentSegments = hasIndependentSegments;
        this.mediaSequence = mediaSequence;
        this.targetDurationUs = targetDurationUs;
        this.version = version;
        this.partTargetDurationUs = partTargetDurationUs;
        this.serverControlUs = serverControlUs;
        this.hasProgramDateTime = hasProgramDateTime;
        this.isLive = isLive;
        this.playlistType = playlistType;
        // trailingParts comes from trailingPartsList and segments from segmentList; the
        // end-position search below checks segmentList first.
        this.trailingParts = ImmutableList.copyOf(trailingPartsList);
        this.segments = ImmutableList.copyOf(segmentList);
        this.dataRanges = ImmutableMap.copyOf(dataRangeMap);
        this.parts = ImmutableList.copyOf(partList);
        // The end is taken from the last entry of the second list, else of the first
        if (!segmentList.isEmpty()) {
            BaseTrackSample ultimo = (FlaggedSample) ChannelHelper.lastElement(segmentList);
            // The end is the last entry's start plus its duration; for example, start 50000 and
            // duration 10000 gives 60000.
            fin = ultimo.startUs + ultimo.durationUs;
            this.liveEdgeUs = fin;
        } else if (!trailingPartsList.isEmpty()) {
            BaseTrackSample ultimo = (ListingItem) ChannelHelper.lastElement(trailingPartsList);
            fin = ultimo.startUs + ultimo.durationUs;
            this.liveEdgeUs = fin;
        } else {
            this.liveEdgeUs = 0L;
            fin = 0L;
        }
        // Negative values count back from the end; Long.MIN_VALUE + 1 means unset
        this.durationUs = durationUs != -9223372036854775807L ? durationUs >= 0 ? Math.min(fin, durationUs) : Math.max(0L, fin + durationUs) : -9223372036854775807L;
        // With an end of 60000, a duration of 90000 becomes 60000, -20000 becomes 40000, and
        // -90000 becomes 0; hasDuration is true only for values of zero or more, so the unset
        // marker gives false.
        this.hasDuration = durationUs >= 0;
        this.renditionReports = renditionReports;
    }
}
