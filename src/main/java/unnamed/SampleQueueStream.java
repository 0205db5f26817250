/*
 * Connects one track of a PlayerSession to the sample queue the session assigns to it, with state
 * holding the queue index or a negative code: -1 before binding, -2 when binding failed, -3 for a
 * track whose group is listed as unsupported. bindQueue must run once first; readData, skipData
 * and isReady then use the session's queues and its list of media chunks, and maybeThrowError
 * turns failed binding and DRM failures into exceptions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class SampleQueueStream implements SampleStream {
    public final int trackIndex;
    public final PlayerSession host;
    public int state;

    public SampleQueueStream(PlayerSession host, int index) {
        this.host = host;
        this.trackIndex = index;
        this.state = -1;
    }

    /**
     * Binds exactly once, as checkState requires state -1. A -1 in trackToGroup yields -3 for an
     * unsupported group or -2 otherwise, and a queue already claimed yields -2, so no two streams
     * share a queue: tracks 0 and 1 both mapping to queue 2 get 2 and -2.
     */
    public final void bindQueue() {
        DimensionUtils.checkState(this.state == -1);
        PlayerSession host = this.host;
        host.prepareSession();
        host.trackToGroup.getClass();
        int result = host.trackToGroup[this.trackIndex];
        if (result == -1) {
            if (host.unsupportedGroups.contains(host.trackGroups.get(this.trackIndex))) result = -3;
            else result = -2;
        } else {
            if (!host.boundFlags[result]) host.boundFlags[result] = true;
            else                          result = -2;
        }
        this.state = result;
    }

    /**
     * Returns how many samples were discarded, or 0 when unbound or a reset is pending. While the
     * newest chunk is still loading the skip is capped at that chunk's end position minus the read
     * index: skipTo finding 10, end position 7 and read index 4 discard 3.
     */
    @Override
    public final int skipData(long positionUs) {
        if (!this.isBound()) return 0;
        int var;
        PlayerSession host = this.host;
        if (!host.hasPendingReset()) {
            var = this.state;
            SampleQueue queue = host.sampleQueues[var];
            var = queue.getSkipCount(positionUs, host.loadingFinished);
            ArrayList chunks = host.chunks;
            MediaChunk chunk = null;
            if (chunks != null) {
                if (!chunks.isEmpty()) {
                    chunk = (MediaChunk)chunks.get(chunks.size() - 1);
                }
            } else {
                Iterator iterator2 = chunks.iterator();
                if (iterator2.hasNext()) {
                    do {
                        chunk = (MediaChunk)iterator2.next();
                    } while (iterator2.hasNext());
                }
            }
            MediaChunk mediaChunk = chunk;
            if (mediaChunk != null && !mediaChunk.isFinished()) {
                int readIndex = queue.getReadIndex();
                var = Math.min(var, mediaChunk.getEndPosition(this.state) - readIndex);
            }
            queue.skip(var);
            return var;
        }
        else return 0;
    }

    public final boolean isBound() {
        int index = this.state;
        if (index == -1 || index == -3 || index == -2) return false;
        else                                           return true;
    }

    /**
     * An unsupported-group stream answers every read with flag 4 and -4. A bound stream first
     * drops leading chunks no bound queue reads, reports a format change, then reads only when no
     * chunks remain or the first is finished; otherwise -3.
     */
    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        if (this.state == -3) {
            buffer.addFlag(4);
            return -4;
        }
        if (this.isBound()) {
            int index = this.state;
            PlayerSession host = this.host;
            ArrayList chunks = host.chunks;
            if (!host.hasPendingReset()) {
                int chunkIndex = 0;
                if (!chunks.isEmpty()) {
                    // drop leading chunks whose group is not read by any bound queue
                    int discardCount = 0;
                    // The scan stops one short of the end, so at least one chunk always survives.
                    search:
                    while (discardCount < chunks.size() - 1) {
                        int currentUpstreamIndex = ((MediaChunk)chunks.get(discardCount)).groupIndex;
                        int sampleQueuesLength = host.sampleQueues.length;
                        for (int sampleQueuesIdx = 0; sampleQueuesIdx < sampleQueuesLength; sampleQueuesIdx++) {
                            if (host.boundFlags[sampleQueuesIdx] && host.sampleQueues[sampleQueuesIdx].getGroup() == currentUpstreamIndex) {
                                break search;
                            }
                        }
                        discardCount++;
                    }
                    String tag = AppConstants.TAG;
                    if (discardCount > chunks.size() || discardCount < 0) {
                        SentinelSupplier.fail();
                        return 0;
                    }
                    if (discardCount != 0) {
                        chunks.subList(0, discardCount).clear();
                    }
                    MediaChunk firstChunk = (MediaChunk)chunks.get(0);
                    Format chunkFormat = firstChunk.format;
                    // An event is posted only when the first chunk's format differs from the last
                    // reported one; lastFormat is updated either way.
                    if (!chunkFormat.equals(host.lastFormat)) {
                        SourceInfo sourceInfo = host.sourceInfo;
                        int rendererIndex = host.rendererIndex;
                        int reason = firstChunk.reason;
                        Object reasonData = firstChunk.data;
                        long chunkStartUs = firstChunk.startTime;
                        MediaLoadInfo event = new MediaLoadInfo(1, rendererIndex, chunkFormat, reason, reasonData, AppConstants.toMillis(chunkStartUs), -9223372036854775807L);
                        sourceInfo.post(new DownloadDialog(sourceInfo, event, (byte)7));
                    }
                    host.lastFormat = chunkFormat;
                }
                if (chunks.isEmpty() || ((MediaChunk)chunks.get(0)).isFinished()) {
                    int var = host.sampleQueues[index].read(formatHolder, buffer, readFlags, host.loadingFinished);
                    // On -5 the queue has delivered a format; for the primary track it is merged
                    // with the format of the first chunk from the same upstream group, or
                    // downstreamFormat when none matches.
                    if (var == -5) {
                        Format formatOverride = (Format)formatHolder.secondary;
                        formatOverride.getClass();
                        if (index == host.primaryTrackIndex) {
                            int upstreamIndex = Coroutines.toUpstreamIndex(host.sampleQueues[index].getGroup());
                            while (chunkIndex < chunks.size() && ((MediaChunk)chunks.get(chunkIndex)).groupIndex != upstreamIndex) {
                                chunkIndex++;
                            }
                            Format matchedFormat;
                            if (chunkIndex < chunks.size()) {
                                matchedFormat = ((MediaChunk)chunks.get(chunkIndex)).format;
                            } else {
                                matchedFormat = host.downstreamFormat;
                                matchedFormat.getClass();
                            }
                            formatOverride = formatOverride.withFormat(matchedFormat);
                        }
                        formatHolder.secondary = formatOverride;
                    }
                    return var;
                }
            }
        }
        return -3;
    }

    /**
     * An unsupported-group stream always reports ready; otherwise readiness needs a bound queue,
     * no pending reset and canRead on the queue.
     */
    @Override
    public final boolean isReady() {
        if (this.state == -3) return true;
        if (!this.isBound()) return false;

        int index = this.state;
        PlayerSession host = this.host;
        if (host.hasPendingReset()) return false;

        return host.sampleQueues[index].isReady(host.loadingFinished);
    }

    /**
     * State -2 throws a DecodeException naming the first format's MIME type, -1 only rethrows
     * session errors, -3 throws nothing, and a bound stream also rethrows its queue's DRM error
     * when that session's state is 1.
     */
    @Override
    public final void maybeThrowError() {
        try {
            int var = this.state;
            PlayerSession host = this.host;
            if (var == -2) {
                host.prepareSession();
                throw new DecodeException("Unable to bind a sample queue to TrackGroup with MIME type " + host.trackGroups.get(this.trackIndex).formats[0].mimeType + ".");
            }
            if (var == -1) host.maybeThrowErrors();
            else if (var != -3) {
                host.maybeThrowErrors();
                SampleQueue queue = (SampleQueue)host.sampleQueues[var];
                DrmSession drmSession = queue.drmSession;
                if (drmSession != null && drmSession.getState() == 1) {
                    DrmSessionError error = queue.drmSession.getError();
                    error.getClass();
                    throw error;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
