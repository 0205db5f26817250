/*
 * One HLS segment (or low-latency part) being loaded into a PlayerSession's sample queues: what is
 * loaded (dataSpec), the variant's format and why it was chosen (reason, data), its times, its
 * place in the playlist (chunkSequence, partIndex; -1 for a whole segment, isLastChunk for the
 * last part of a segment), the group it was loaded for, and where its samples begin in each
 * queue. isFinished once the load has ended.
 */
package unnamed;

public final class MediaChunk {
    public final DataSpec dataSpec;
    public final Format format;
    public final int reason;
    public final Object data;
    public final long startTime;
    public final long endTimeUs;
    public final long chunkSequence;
    public final int partIndex;
    public final boolean isLastChunk;
    public final int groupIndex;
    public int[] firstSampleIndices = new int[0];
    public volatile boolean loadCompleted;

    public MediaChunk(DataSpec dataSpec, Format format, int reason, Object data, long startTime, long endTimeUs,
            long chunkSequence, int partIndex, boolean isLastChunk, int groupIndex) {
        this.dataSpec = dataSpec;
        this.format = format;
        this.reason = reason;
        this.data = data;
        this.startTime = startTime;
        this.endTimeUs = endTimeUs;
        this.chunkSequence = chunkSequence;
        this.partIndex = partIndex;
        this.isLastChunk = isLastChunk;
        this.groupIndex = groupIndex;
    }

    public boolean isFinished() {
        return loadCompleted;
    }

    /** The index in queue queueIndex of the first sample this chunk wrote. */
    public int getEndPosition(int queueIndex) {
        return firstSampleIndices[queueIndex];
    }
}
