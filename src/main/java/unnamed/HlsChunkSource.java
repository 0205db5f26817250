/*
 * Picks and locates media for a set of playlist variants. The constructor builds one track group
 * over all formats plus a fixed selection, and the other methods read snapshots from
 * playlistTracker: getSegmentNumberAndPart decides where loading continues, createIterators turns
 * that into lists of entries, getChunkState checks a loaded part against the latest snapshot, and
 * createChunk builds a ByteArrayLoader for keyUri unless encryptionCache holds it. Positions are a
 * sequence number plus a part index, where -1 means a whole entry.
 */
package unnamed;

import android.net.Uri;
import android.util.Pair;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class HlsChunkSource {
    public final Session extractorFactory;
    public final PlaylistController playlistTracker;
    public final Uri[] playlistUris;
    public final Format[] playlistFormats;
    public final MediaHolder timestampAdjuster;
    public final TrackGroup trackGroup;
    public final List muxedChunks;
    public BaseTrackSelection trackSelection;
    public final AccessibilityNodeProviderCompat encryptionCache;
    public long lastChunkEndUs;
    public final DataSource videoPlaylistPool;
    public final DataSource audioPlaylistPool;
    public final SessionIdHolder keyFetcher;
    public byte[] encryptionKey;
    public Uri lastUri;
    public Uri previousUri;
    public MediaChunk currentChunk;
    public boolean hasEndTag;
    public boolean seenEnd;

    public HlsChunkSource(Session playerEmsgHandler, PlaylistController hlsPlaylistTracker,
                   Uri[] streamUris, Format[] streamFormats, AccessibilityNodeProviderCompat hlsDataSourceFactory,
                   LoadListener transferListener, MediaHolder timestampAdjusterProvider,
                   List muxedCaptionFormats, SessionIdHolder keyFetcher) {
        this.extractorFactory = playerEmsgHandler;
        this.playlistTracker = hlsPlaylistTracker;
        this.playlistUris = streamUris;
        this.playlistFormats = streamFormats;
        this.timestampAdjuster = timestampAdjusterProvider;
        this.muxedChunks = muxedCaptionFormats;
        this.keyFetcher = keyFetcher;

        this.encryptionCache = new AccessibilityNodeProviderCompat((byte) 20);
        // encryptionKey starts empty rather than null, and lastChunkEndUs at the sentinel
        // -9223372036854775807, the same value createChunk passes as its two times.
        this.encryptionKey = AppConstants.EMPTY_BYTES;
        this.lastChunkEndUs = -9223372036854775807L;

        DataSourceFactory factory = (DataSourceFactory) hlsDataSourceFactory.value;
        this.videoPlaylistPool = factory.createDataSource();
        // Both data sources come from the same factory, but only videoPlaylistPool receives the
        // transfer listener.
        if (transferListener != null) {
            videoPlaylistPool.addTransferListener(transferListener);
        }

        this.audioPlaylistPool = factory.createDataSource();

        this.trackGroup = new TrackGroup("", this.playlistFormats);

        List list = new ArrayList();
        for (int i = 0; i < streamUris.length; i++) {
            // Formats with bit 16384 set in flags are left out of the initial selection; at least
            // one must remain, since indices[0] throws on an empty array.
            if ((streamFormats[i].flags & 16384) == 0) {
                list.add(i);
            }
        }

        int[] indices = Coroutines.toIntArray(list);
        FixedTrackSelection fixedSelection = new FixedTrackSelection(this.trackGroup, indices);
        int initialIdx = indices[0];
        Format defaultFormat = this.trackGroup.formats[initialIdx];
        int selected = -1;
        for (int index = 0; index < fixedSelection.length; index++) {
            if (fixedSelection.formats[index] == defaultFormat) {
                selected = index;
                break;
            }
        }
        fixedSelection.selectedIndex = selected;
        this.trackSelection = fixedSelection;
    }

    public static SegmentPosition findSegmentAt(ManifestPlaylist mediaPlaylist, long nextMediaSequence, int nextPartIndex) {
        long firstSequence = mediaPlaylist.targetDurationUs;
        List segments = mediaPlaylist.segments;
        // targetDurationUs serves as the sequence number of the first trailingParts entry; the
        // difference must lie between 0 and the list size, or get throws.
        int segmentSequence = (int) (nextMediaSequence - firstSequence);
        List trailingParts = mediaPlaylist.trailingParts;
        // A difference equal to the size points past trailingParts into the segments list, where
        // part -1 means its first item.
        if (segmentSequence == trailingParts.size()) {
            if (nextPartIndex == -1) {
                nextPartIndex = 0;
            }
            if (nextPartIndex < segments.size()) {
                return new SegmentPosition((BaseTrackSample) segments.get(nextPartIndex), nextMediaSequence, nextPartIndex);
            }
        } else {
            ListingItem segment = (ListingItem) trailingParts.get(segmentSequence);
            if (nextPartIndex == -1) {
                return new SegmentPosition(segment, nextMediaSequence, -1);
            }
            // A part index past an entry's items moves on to the next entry as a whole, then to
            // the first of segments, with the sequence advanced; entry 2 of 4 with 3 items and
            // part 3 returns entry 3, part -1.
            if (nextPartIndex < segment.items.size()) {
                return new SegmentPosition((BaseTrackSample) segment.items.get(nextPartIndex), nextMediaSequence, nextPartIndex);
            }
            int i = segmentSequence;
            if (i + 1 < trailingParts.size()) {
                return new SegmentPosition((BaseTrackSample) trailingParts.get(i + 1), nextMediaSequence + 1, -1);
            }
            if (!segments.isEmpty()) {
                return new SegmentPosition((BaseTrackSample) segments.get(0), nextMediaSequence + 1, 0);
            }
        }
        return null;
    }

    public final MediaChunkIterator[] createIterators(MediaChunk chunk, long pendingRequestIndex) {
        // The chunk's format index decides whether each variant counts as a track switch; with no
        // chunk every variant does, since -1 matches no index.
        int selectedFormatIndex = chunk == null ? -1 : this.trackGroup.indexOf(chunk.format);
        int size = this.trackSelection.formatIndices.length;
        MediaChunkIterator[] iterators = new MediaChunkIterator[size];
        for (int i = 0; i < size; i++) {
            int formatIndex = this.trackSelection.formatIndices[i];
            Uri uri = this.playlistUris[formatIndex];

            PlaylistController playlistTracker = this.playlistTracker;
            if (!playlistTracker.hasPlaylistFor(uri)) {
                iterators[i] = MediaChunkIterator.EMPTY;
            } else {
                ManifestPlaylist snapshot = playlistTracker.getPlaylistSnapshot(uri, false);
                // getClass forces a NullPointerException here if the tracker returns no snapshot.
                snapshot.getClass();
                long playlistStartUs = snapshot.startOffsetUs - playlistTracker.timeOffsetUs;
                boolean switchingTrack = formatIndex != selectedFormatIndex;
                Pair segmentInfo = getSegmentNumberAndPart(chunk, switchingTrack, snapshot, playlistStartUs, pendingRequestIndex);
                long segNumber = (Long) segmentInfo.first;
                int partIndex = (Integer) segmentInfo.second;

                long baseIndex = snapshot.targetDurationUs;
                List segments = snapshot.segments;
                List parts = snapshot.trailingParts;
                int segNumberAdjusted = (int) (segNumber - baseIndex);
                List list;
                // An adjusted sequence equal to parts.size() is allowed and skips straight to the
                // segments list; anything outside 0 to size yields an empty list.
                if (segNumberAdjusted < 0 || parts.size() < segNumberAdjusted) {
                    IndexedListIterator join = ImmutableList.EMPTY_LIST_ITERATOR;
                    list = ReadableBuffer.EMPTY_LIST;
                } else {
                    ArrayList arrayList = new ArrayList();
                    if (segNumberAdjusted < parts.size()) {
                        // Resuming mid-entry: part 0 takes the whole entry, a later part takes its
                        // remaining items, and the entry is then skipped; with five entries,
                        // sequence 3 and part 2 of four items, items 2 and 3 precede entry 4.
                        if (partIndex != -1) {
                            ListingItem segment = (ListingItem) parts.get(segNumberAdjusted);
                            if (partIndex == 0) {
                                arrayList.add(segment);
                            } else if (partIndex < segment.items.size()) {
                                List list2 = segment.items;
                                arrayList.addAll(list2.subList(partIndex, list2.size()));
                            }
                            segNumberAdjusted++;
                        }
                        arrayList.addAll(parts.subList(segNumberAdjusted, parts.size()));
                        // After any trailingParts entries the segments list is read from its
                        // start.
                        partIndex = 0;
                    }
                    // segments are appended only when partTargetDurationUs is not the sentinel.
                    if (snapshot.partTargetDurationUs != -9223372036854775807L) {
                        if (partIndex == -1) {
                            partIndex = 0;
                        }
                        if (partIndex < segments.size()) {
                            arrayList.addAll(segments.subList(partIndex, segments.size()));
                        }
                    }
                    list = Collections.unmodifiableList(arrayList);
                }
                iterators[i] = new PlaylistChunkIterator(playlistStartUs, list);
            }
        }
        return iterators;
    }

    /**
     * Checks a loaded part against the latest snapshot of its variant, returning 0, 1 or 2;
     * whole-entry chunks and sequences before the snapshot's first entry always give 1.
     */
    public final int getChunkState(MediaChunk chunk) {
        int partIndex = chunk.partIndex;
        if (partIndex != -1) {
            int index = this.trackGroup.indexOf(chunk.format);
            Uri uri = this.playlistUris[index];
            ManifestPlaylist playlistSnapshot = this.playlistTracker.getPlaylistSnapshot(uri, false);
            playlistSnapshot.getClass();
            List parts = playlistSnapshot.trailingParts;
            int sequenceDiff = (int) (chunk.chunkSequence - playlistSnapshot.targetDurationUs);
            List segment;
            // A sequence inside trailingParts looks among that entry's items; any later sequence
            // looks in segments.
            if (sequenceDiff >= 0) {
                if (sequenceDiff < parts.size()) {
                    segment = ((ListingItem) parts.get(sequenceDiff)).items;
                } else {
                    segment = playlistSnapshot.segments;
                }
                if (partIndex < segment.size()) {
                    FlaggedSample part = (FlaggedSample) segment.get(partIndex);
                    // A part flagged hasDrm gives 0; a part whose URL, resolved against baseUrl,
                    // equals the chunk's URI gives 1; an out-of-range part or a different URI
                    // gives 2.
                    if (part.hasDrm) {
                        return 0;
                    }

                    Uri resolvedUri = Uri.parse(UrlUtil.resolveUrl(playlistSnapshot.baseUrl, part.url));
                    if (Objects.equals(resolvedUri, chunk.dataSpec.uri)) {
                        return 1;
                    }
                }
                return 2;
            }
        }
        return 1;
    }

    /**
     * Returns the sequence and part index where loading continues; available carries the switch
     * flag from createIterators, and both long arguments are times compared with entry times.
     */
    public final Pair getSegmentNumberAndPart(MediaChunk chunk, boolean available, ManifestPlaylist playlist, long nextMediaSequence, long nextPartIndex) {
        if (chunk != null) {
            long chunkSequence = chunk.chunkSequence;
            int partIndexInChunk = chunk.partIndex;
            if (!available) {
                if (chunk.isLastChunk) {
                    // Without a switch the chunk's position is reused, or advanced when
                    // isLastChunk is set: sequence 7 part -1 becomes 8 part -1, and sequence 7
                    // part 2 becomes 7 part 3.
                    long seq = partIndexInChunk == -1 ? (chunkSequence != -1 ? (chunkSequence + 1) : -1) : chunkSequence;
                    int part = partIndexInChunk != -1 ? partIndexInChunk + 1 : -1;
                    return new Pair(seq, part);
                }
                return new Pair(chunkSequence, partIndexInChunk);
            }
        }
        long liveEdgeUs = playlist.liveEdgeUs;
        long mediaSequence = playlist.targetDurationUs;
        List segments = playlist.segments;
        List parts = playlist.trailingParts;
        long liveEdge = nextMediaSequence + liveEdgeUs;
        // While hasEndTag is unset, the search time is the chunk's endTimeUs instead of the
        // nextPartIndex argument.
        if (chunk != null && !this.hasEndTag) {
            long chunkEndTimeUs = chunk.endTimeUs;
            nextPartIndex = chunkEndTimeUs;
        }
        // Without hasProgramDateTime, a time at or past the live edge jumps to one past the last
        // trailingParts entry, with part -1.
        if (!playlist.hasProgramDateTime && nextPartIndex >= liveEdge) {
            return new Pair(mediaSequence + parts.size(), -1);
        }
        long timeInSegment = nextPartIndex - nextMediaSequence;
        int index = AppConstants.binarySearch(parts, timeInSegment, !this.playlistTracker.isLive || chunk == null);
        long segmentIndex = mediaSequence + index;
        // A tracker that is not live resolves to whole entries only.
        if (!this.playlistTracker.isLive) {
            return new Pair(segmentIndex, -1);
        }
        int partIndex = -1;
        if (index >= 0) {
            List candidates;
            if (!parts.isEmpty()) {
                ListingItem part = (ListingItem) parts.get(index);
                // If the time lies past the found entry's end, the search moves on to segments.
                if (timeInSegment < part.startUs + part.durationUs) {
                    candidates = part.items;
                } else {
                    candidates = segments;
                }
            } else {
                candidates = segments;
            }
            for (int i = 0; i < candidates.size(); i++) {
                FlaggedSample segment = (FlaggedSample) candidates.get(i);
                if (timeInSegment < segment.startUs + segment.durationUs) {
                    if (segment.keyFrame) {
                        // Only a keyFrame part is chosen; the first part covering the time ends
                        // the scan either way, and choosing from segments after a non-empty
                        // trailingParts advances the sequence by one.
                        segmentIndex += (candidates != segments || parts.isEmpty()) ? 0L : 1L;
                        partIndex = i;
                    }
                    break;
                }
            }
        }
        return new Pair(segmentIndex, partIndex);
    }

    public final ByteArrayLoader createChunk(Uri keyUri, int selectedTrackIndex, boolean encrypted) {
        AbstractMap cache = (LruCache2) this.encryptionCache.value;
        if (keyUri == null) {
            return null;
        } else {
            // A cached URI is put back under the same key and nothing is loaded.
            byte[] existing = (byte[]) cache.remove(keyUri);
            if (existing != null) {
                byte[] put = (byte[]) cache.put(keyUri, existing);
                return null;
            } else {
                // A new loader reads keyUri through audioPlaylistPool, tagged with the format at
                // selectedTrackIndex and the current selection reason and data.
                DataSpec dataSpec = new DataSpec(keyUri, 1, null, Collections.EMPTY_MAP, 0L, -1L, 1);
                Format format = this.playlistFormats[selectedTrackIndex];
                int selectionReason = this.trackSelection.getSelectionReason();
                Object selectionData = this.trackSelection.getSelectionData();
                byte[] dataSourceUri = this.encryptionKey;
                DataSource localLowerPriorityDataSourceFactory = this.audioPlaylistPool;
                ByteArrayLoader chunk = new ByteArrayLoader(
                        localLowerPriorityDataSourceFactory, dataSpec, 3, format, selectionReason, selectionData,
                        -9223372036854775807L, -9223372036854775807L);
                // The loader's buffer is the current encryptionKey, or EMPTY_BYTES when that is
                // null.
                chunk.buffer = dataSourceUri == null ? AppConstants.EMPTY_BYTES : dataSourceUri;
                return chunk;
            }
        }
    }

}
